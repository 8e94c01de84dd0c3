package ha;

import app.magazine.MagazineSheet;

/** The main screen's magazine bottom sheet (see {@link MagazineSheet}); the kind number only tells the call sites apart. */
public final class MagazineSheetHandler extends MagazineSheet {
    public final int kind;

    public MagazineSheetHandler(int kind) {
        this.kind = kind;
    }
}
