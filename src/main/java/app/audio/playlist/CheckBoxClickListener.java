/*
 * Handles clicks on the checkbox inside a playlist alert. Each click writes the box's current
 * state, negated, to the data store under the delete-alert preference key, using the adapter's
 * context.
 */
package app.audio.playlist;

import android.view.View;
import android.widget.CheckBox;

import de.tordevo.android.app.spon.application.MainApplication;

import app.datastore.PreferenceKeys;
import app.container.AppContainer;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final PlaylistAdapter owner;

    public CheckBoxClickListener(CheckBox checkBox, PlaylistAdapter owner) {
        this.checkBox = checkBox;
        this.owner = owner;
    }

    // a checked box turns the alert off
    @Override
    public final void onClick(View view) {
        MainApplication application = MainApplication.instance;
        // This writes on every click, so the saved value follows the box's latest state whichever
        // dialog button is pressed later.
        AppContainer.get().getDataStoreManager().putBoolean(PreferenceKeys.audioDeleteAlertEnabled, !checkBox.isChecked(), owner.context);
    }
}
