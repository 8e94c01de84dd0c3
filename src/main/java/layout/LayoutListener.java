/*
 * A one-shot global layout listener: once the fragment's view has been laid out, it unregisters
 * itself from that view's tree observer and asks the fragment to recompute its bottom UI height.
 */
package layout;

import android.view.ViewTreeObserver;

import de.tordevo.android.app.spon.fragments.AbstractBottomNavigationFragment;

/**
 * Reacts to a finished layout, selected by kind: kind 4 reports the bottom navigation fragment's
 * measured height to the main screen again (its updateBottomUiHeight).
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AbstractBottomNavigationFragment fragment;
    private final int kind;

    public LayoutListener(AbstractBottomNavigationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        if (kind == 4 && fragment.getView() != null) {
            // Unregistering first keeps later layout passes from calling back again; any other
            // kind, or a missing view, leaves the listener registered.
            fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.updateBottomUiHeight();
        }
    }
}
