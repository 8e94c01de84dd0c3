/*
 * Holds sheet-settling state chosen by kind: kind 1 wraps a SideSheetBehavior and kind 4 a
 * BottomSheetBehavior. For those kinds, scheduleSettle records a target state and posts one
 * animation callback to the sheet's view. The other constructors only store values in behavior,
 * callback, posted and pendingState, which ProductDetailsQueryListener reads as an
 * offer-resolution result.
 */
package app.billing;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.core.n4_2;

import java.lang.ref.Reference;

public final class SheetSettleRunnable {
    public final int kind;
    public Object behavior;
    public boolean posted;
    public Object callback;
    public int pendingState;

    public SheetSettleRunnable(SheetSettleRunnable behaviorSettler, j6.d_2[] callbackArray, boolean postedFlag, int pendingState) {
        this.kind = 3;
        this.behavior = behaviorSettler;
        this.callback = callbackArray;
        // posted is true only when the flag is set and the array is non-null.
        this.posted = postedFlag && callbackArray != null;
        this.pendingState = pendingState;
    }

    public void scheduleSettle(int state) {
        switch (this.kind) {
            case 1:
                SideSheetBehavior sideSheet = (SideSheetBehavior)this.behavior;
                Reference sideViewRef = sideSheet.p;
                // A missing or cleared view reference returns without touching pendingState.
                if (sideViewRef == null || sideViewRef.get() == null) {
                    return;
                }

                this.pendingState = state;
                // posted stops a second post: calls with 3 and then 4 before the callback runs
                // post once and leave pendingState at 4.
                if (!this.posted) {
                    View sideView = (View)sideSheet.p.get();
                    androidx.lifecycle.i0_2 sideCallback = (androidx.lifecycle.i0_2)this.callback;
                    sideView.postOnAnimation(sideCallback);
                    this.posted = true;
                }

                return;
            default:
                // Every kind other than 1 lands here, so behavior must then be a
                // BottomSheetBehavior.
                BottomSheetBehavior bottomSheet = (BottomSheetBehavior)this.behavior;
                Reference bottomViewRef = com.google.android.material.bottomsheet.BottomSheetViewAccess.viewRef(bottomSheet);
                if (bottomViewRef == null || bottomViewRef.get() == null) {
                    return;
                }

                this.pendingState = state;
                if (!this.posted) {
                    View bottomView = (View)com.google.android.material.bottomsheet.BottomSheetViewAccess.viewRef(bottomSheet).get();
                    n4_2 bottomCallback = (n4_2)this.callback;
                    bottomView.postOnAnimation(bottomCallback);
                    this.posted = true;
                }
        }
    }

    /**
     * Leaves behavior and callback null, posted false and pendingState 0.
     */
    public SheetSettleRunnable(int kind) {
        this.kind = kind;
    }

    public SheetSettleRunnable(SideSheetBehavior behavior) {
        this.kind = 1;
        this.behavior = behavior;
        this.callback = new androidx.lifecycle.i0_2(this, 14);
    }

    public SheetSettleRunnable(BottomSheetBehavior behavior) {
        this.kind = 4;
        this.behavior = behavior;
        this.callback = new n4_2(this, 28);
    }
}
