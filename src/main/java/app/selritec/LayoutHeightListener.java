/*
 * Reports the measured height of a view to OfflinePublicationReaderActivity once after the next
 * layout pass. It stores the height in the activity's pendingIndex and pushes it to
 * bridgeListener.
 */
package app.selritec;

import android.view.View;
import android.view.ViewTreeObserver;

import de.tordevo.android.app.spon.offline_library.ui.OfflinePublicationReaderActivity;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final OfflinePublicationReaderActivity activity;

    public LayoutHeightListener(final View view, final OfflinePublicationReaderActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        final View view_ = view;
        final ViewTreeObserver observer = view_.getViewTreeObserver();
        if (observer != null) {
            // Unregistering at the first callback makes this a one-shot listener, so later layouts
            // need a new registration.
            observer.removeOnGlobalLayoutListener(this);
        }

        // An unchanged height is not pushed again.
        if (view_.getHeight() == activity.pendingIndex) return;

        activity.pendingIndex = view_.getHeight();
        activity.bridgeListener.setValue(activity.pendingIndex);
    }
}
