/*
 * Keeps a weak reference to the sheet view and the last state it was asked to reach. z places the
 * sheet by horizontal translation: 0 for expanded, the sheet's width for any other state. It
 * either sets the translation at once or animates it with a ViewPropertyAnimator.
 */
package com.google.android.material.sidesheet;

import android.view.View;
import java.lang.ref.WeakReference;

/**
 * Behaviour of a side sheet that slides in from the end edge: {@link #p} is the sheet view and
 * {@link #z} moves it to a state (3 expanded, 5 hidden), animated or at once.
 */
public class SideSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;
    /** The sheet view, or an empty reference before layout. */
    public WeakReference<View> p = new WeakReference<>(null);
    /**
     * The sheet starts hidden. z sets the new state as soon as the move starts, before any
     * animation has ended.
     */
    public int state = STATE_HIDDEN;

    public void setView(View sheet) {
        // Held weakly, so the behavior does not keep a discarded sheet alive; p.get() returns null
        // once the view has been collected.
        p = new WeakReference<>(sheet);
    }

    /** Moves the sheet to the state: expanded shows it fully, hidden pushes it past the edge. */
    public void z(View sheet, int targetState, boolean animate) {
        // Any state other than 3 counts as hidden. A sheet 400 px wide moves to translationX 400,
        // shifted right by its full width; a sheet not yet laid out has width 0 and does not move.
        float offset = targetState == STATE_EXPANDED ? 0f : sheet.getWidth();
        if (animate) {
            // The animation starts from the current translation, so a new call made during an
            // animation takes over from wherever the sheet is.
            sheet.animate().translationX(offset).start();
        } else {
            sheet.setTranslationX(offset);
        }
        state = targetState;
    }
}
