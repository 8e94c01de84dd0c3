/*
 * Adds two things to the magazine sheet: a kind number fixed at construction, and a slot the
 * screen records each time it reloads a web view.
 */
package ha;

import app.magazine.MagazineSheet;

/** The main screen's magazine bottom sheet (see {@link MagazineSheet}); the kind number only tells the call sites apart. */
public final class MagazineSheetHandler extends MagazineSheet {
    public final int kind;

    /** The web view slot that the screen reloaded last; null before the first reload. */
    public app.jalnetor.WebViewSlot lastReloadedSlot;

    public MagazineSheetHandler(int kind) {
        this.kind = kind;
    }

    /** Notes that the screen reloaded the web view in the given slot. */
    public final void markReloaded(app.jalnetor.WebViewSlot slot) {
        // Overwrites the earlier slot, so only the most recent reload is kept.
        this.lastReloadedSlot = slot;
    }
}
