/*
 * Receives the broadcast sent after a share target is chosen and reports the share to the tracker,
 * with the node id extra and, where supported, the class name of the chosen component.
 */
package de.tordevo.android.lib.spon.sharing;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.Tracker2;

public class ShareChoiceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Senders must use this key: the receiver's package name followed by ".NODE_ID".
     */
    public static final String nodeIdExtra =
            ShareChoiceBroadcastReceiver.class.getPackage().getName() + ".NODE_ID";

    public ShareChoiceBroadcastReceiver() {
    }


    @Override
    public void onReceive( Context context, Intent intent ) {
        // Without extras nothing is tracked; a missing node id is tracked as null.
        if( intent != null && intent.getExtras() != null ) {
            String nodeId = intent.getStringExtra( nodeIdExtra );
            String activityName = null;
            if( AppSettings.isChosenComponentSupported() ) {
                Object extra = intent.getExtras().get( "android.intent.extra.CHOSEN_COMPONENT" );
                // A missing extra, or one that is not a ComponentName, leaves the activity name
                // null.
                if( extra instanceof ComponentName ) {
                    ComponentName componentName = ( (ComponentName) extra );
                    activityName = componentName.getClassName();
                }
            }
            Tracker2.getInstance().trackShare(nodeId, activityName);
        }
    }
}
