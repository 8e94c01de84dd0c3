/*
 * Returns the behavior's own reference field, not a copy, so the referent may be missing or
 * already cleared; callers must check get() for null before posting work on the view.
 */
package com.google.android.material.bottomsheet;

import java.lang.ref.Reference;

/**
 * Reads the reference to the sheet's view that BottomSheetBehavior keeps package-private, for
 * callers outside this package that post work on that view.
 */
public final class BottomSheetViewAccess {

    /** Returns the behavior's reference to its view; null before the view is laid out. */
    public static Reference viewRef(BottomSheetBehavior behavior) {
        return behavior.viewRef;
    }
}
