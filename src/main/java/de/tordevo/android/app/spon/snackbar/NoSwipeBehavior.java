package de.tordevo.android.app.spon.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar.Behavior;

/**
 * Snackbar behavior that turns off swipe-to-dismiss, so the bar goes only by its timeout or by
 * code.
 */
public final class NoSwipeBehavior extends Behavior {
    
    // Snackbars using this behavior cannot be swiped away.
    @Override
    public final boolean canSwipeDismissView(View view) {
        return false;
    }
    
}
