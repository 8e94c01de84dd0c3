/*
 * Opens one saved publication in OfflinePublicationReaderActivity when its list row is clicked.
 * The intent carries the id, the last read page hash and the Y position as extras, keyed by the
 * app package name plus a fixed suffix. The page hash and Y position are sent only when the
 * reading-position setting is on; otherwise "" and 0 are sent. After starting the reader, it
 * unwraps the context to an Activity to apply a fade transition.
 */
package app.selritec;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import de.tordevo.android.app.spon.offline_library.ui.OfflinePublicationReaderActivity;

import app.container.AppContainer;

import publications.OfflinePublication;

public final class OpenPublicationListener implements View.OnClickListener {

    public final OfflinePublicationsAdapter adapter;
    /**
     * List index captured when the row was bound; it is read again at click time, so it must still
     * match adapter.publications.
     */
    public final int position;

    public OpenPublicationListener(final OfflinePublicationsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {

        final String id = ((OfflinePublication) adapter.publications.get(position)).id;
        final String lastReadPageHash =
            adapter.readingPositionChecked
                    ? ((OfflinePublication) adapter.publications.get(position)).lastReadPageHash : "";
        final int lastReadingYPos =
            adapter.readingPositionChecked
                    ? ((OfflinePublication) adapter.publications.get(position)).lastReadingYPos : 0;
        Context context = adapter.activity;
 
        context.getClass();

        final Intent intent = new Intent(context, OfflinePublicationReaderActivity.class);
        intent.putExtra(
                AppContainer.getAppContext().getPackageName() + ".EXTRA_KEY_OFFLINE_PUBLICATION_ID", id);
        intent.putExtra(
                AppContainer.getAppContext().getPackageName() + ".EXTRA_KEY_OFFLINE_PUBLICATION_LAST_READ_PAGE_HASH",
                lastReadPageHash);
        intent.putExtra(
                AppContainer.getAppContext().getPackageName() + ".EXTRA_KEY_OFFLINE_PUBLICATION_LAST_READING_Y_POS",
                lastReadingYPos);
            
        context.startActivity(intent);

        // Unwraps ContextWrapper layers until an Activity appears. Because ++i < 100 is checked
        // before each step, at most 99 layers are unwrapped.
        for (int i = 0; !(context instanceof Activity) && context instanceof ContextWrapper && ++i < 100; ) {
            context = ((ContextWrapper)context).getBaseContext();
        }
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            // Called right after startActivity so the fade applies to the transition just started.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
