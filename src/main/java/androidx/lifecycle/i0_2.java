/*
 * One class for four deferred jobs. Each kind casts target to its own type, so target and kind
 * must match, or run throws ClassCastException.
 */
package androidx.lifecycle;

import android.view.View;
import app.billing.SheetSettleRunnable;
import app.devsettings.MediaHandlingActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;
import de.tordevo.android.app.spon.offline_library.ui.OfflinePublicationReaderActivity;

/**
 * A runnable for several posted jobs, chosen by kind: 14 settles a side sheet to the state its
 * {@link SheetSettleRunnable} recorded; 25 refreshes the media screen after its timer; 27 restores
 * the reader's saved scroll position; 7 runs a startup initializer.
 */
public final class i0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public i0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                SheetSettleRunnable settler = (SheetSettleRunnable) target;
                // posted is cleared first, so the settler can be posted again even when no sheet
                // is left to settle.
                settler.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) settler.behavior;
                View sheet = behavior.p.get();
                // A null from get() skips the settle step.
                if (sheet != null) {
                    behavior.z(sheet, settler.pendingState, false);
                }
                return;
            }
            case 25:
                ((MediaHandlingActivity) target).onHostRefresh();
                return;
            case 27: {
                OfflinePublicationReaderActivity reader = (OfflinePublicationReaderActivity) target;
                // Without a web view the saved position is dropped. The horizontal position is
                // always reset to 0.
                if (reader.webView != null) {
                    reader.webView.scrollTo(0, reader.restoredScrollY);
                }
                return;
            }
            // Every other kind, 7 included, treats target as a Runnable and runs it on the current
            // thread.
            default:
                ((Runnable) target).run();
        }
    }
}
