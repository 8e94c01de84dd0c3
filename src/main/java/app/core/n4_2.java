/*
 * Runnable posted for a SheetSettleRunnable that applies the settler's pending state to its bottom
 * sheet.
 */
package app.core;

import app.billing.SheetSettleRunnable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Posted settle step of a bottom sheet: moves it to the state its settler recorded last (kind 28). */
public final class n4_2 implements Runnable {
    public final SheetSettleRunnable settler;
    public final int kind;

    public n4_2(SheetSettleRunnable settler, int kind) {
        this.settler = settler;
        this.kind = kind;
    }

    @Override
    public void run() {
        // posted is cleared before the state is applied, so the settler no longer counts this step
        // as waiting; kind is not read.
        settler.posted = false;
        ((BottomSheetBehavior) settler.behavior).setState(settler.pendingState);
    }
}
