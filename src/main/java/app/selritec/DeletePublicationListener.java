/*
 * Confirms deletion of one saved publication from the list that OfflinePublicationsAdapter shows.
 * On click it clears the adapter's pending dialog and reads the publication id. When up0.u accepts
 * the adapter's activity, it launches a PlaylistDownloadLambda coroutine for that id on the
 * activity's scope. It then removes the entry, notifies the adapter's observable so rows, footer
 * and empty state redraw, and shows a toast.
 */
package app.selritec;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.gms.internal.ads.up0;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity;

import app.audio.playlist.PlaylistDownloadLambda;

import app.widget.ToastMessage;

import publications.OfflinePublication;

public final class DeletePublicationListener implements DialogInterface.OnClickListener {

    /**
     * Index into adapter.publications, which has no header entry; headerOffset is the matching
     * adapter position.
     */
    public final int position;
    public final int headerOffset;
    public final OfflinePublicationsAdapter adapter;

    public DeletePublicationListener(final OfflinePublicationsAdapter adapter,
                                     final int position,
                                     final int headerOffset) {
        this.adapter = adapter;
        this.position = position;
        this.headerOffset = headerOffset;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        adapter.pendingDialog = null;

        final recycler.ItemObservable observable = adapter.observable;
        // The id is read before the entry is removed at the remove call, because the same index
        // points at another publication after that.
        final String publicationId = ((OfflinePublication) adapter.publications.get(position)).id;
        final SelriTecActivity activity =
                up0.u(adapter.activity) ? adapter.activity : null;


        if (activity != null) {
            coroutine.CoroutineStarter.launch(
                    activity.coroutineScope,
                    null,
                    null,
                    new PlaylistDownloadLambda(publicationId, null, 2),
                    3);
        }

        // Removing shifts every later entry down by one, so the notifications below work with the
        // shorter size.
        adapter.publications.remove(position);

        // Remove the item from the list
        observable.notifyItemRangeRemoved(headerOffset, 1);
        // Rebinds the rows from the removed position to the footer, so separators and click
        // positions are refreshed; e.g. size 3 after removal with headerOffset 2 gives range start
        // 2, count 2, which covers positions 2 and 3.
        if (adapter.publications.size() >= headerOffset) {
            observable.notifyItemRangeChanged(
                    headerOffset,
                    adapter.publications.size() - headerOffset + 1);
        }

        // Re-draw the empty state view in case we removed the last publication
        observable.notifyItemRangeChanged(adapter.publications.size() + 1, 1);

        // When adapter.activity is null, the ToastMessage gets a null text.
        Toast.makeText(
                adapter.activity,
                new ToastMessage(
                        adapter.activity != null
                                ? adapter.activity.getString(
                                        R.string.offline_publications_delete_toast_one, new Object[0])
                                : null),
                Toast.LENGTH_LONG).show();
    }
}
