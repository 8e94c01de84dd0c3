package app.magazine;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.tordevo.android.app.spon.R;

/**
 * The magazine bottom sheet of the main screen: its layout ({@link #sheetLayout}, looked up on
 * {@link #attach} and let go on {@link #detach}) and its web view ({@link #webView}, set up on the
 * first show and kept).
 */
public class MagazineSheet {
    /** The sheet's web view (a MainContentWebView); null until the sheet was first shown. */
    public Object webView;
    /** The sheet's layout (a LinearLayout) while attached; null otherwise. */
    public Object sheetLayout;

    /** Looks up the sheet layout in the screen. */
    public final void attach(Activity host) {
        sheetLayout = host.findViewById(R.id.magazine_sheet_layout);
    }

    /** Lets go of the sheet layout. */
    public final void detach(Activity host) {
        sheetLayout = null;
    }

    /** The message the offline snackbar shows for the sheet; the sheet has none of its own. */
    public final Object getPayload() {
        return null;
    }

    /** The view a snackbar about the sheet is anchored to: the sheet layout while attached, else null. */
    public final Object getAnchorView() {
        return sheetLayout;
    }

    /** Whether the sheet is currently shown. */
    public final boolean isShowing() {
        return sheetLayout != null && ((View) sheetLayout).getVisibility() == View.VISIBLE;
    }

    /** Brings the shown sheet down to its collapsed height; a hidden sheet stays hidden. */
    public final void collapse(Activity host) {
        attach(host);
        if (isShowing()) {
            BottomSheetBehavior.from((LinearLayout) sheetLayout).setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /** Hides the sheet and pauses its web view. */
    public final void close(Activity host) {
        attach(host);
        if (webView != null) {
            ((android.webkit.WebView) webView).onPause();
        }
        LinearLayout layout = (LinearLayout) sheetLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
            BottomSheetBehavior.from(layout).setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        detach(host);
    }
}
