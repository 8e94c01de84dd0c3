/*
 * Keeps at most one indefinite, non-swipeable snackbar per holder. show creates one only while
 * callback is null, stores it wrapped in a ProgressCallback, and launches a coroutine through the
 * host as a LifecycleOwner that updates the text, passing this holder so the coroutine can reach
 * the snackbar. update moves the anchor while a snackbar exists. Nothing in this class resets
 * callback; it is cleared only by writing the public field, and until then show does nothing.
 */
package app.snackbar;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.x0_2;

import com.google.android.material.snackbar.Snackbar;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.snackbar.NoSwipeBehavior;

import coroutines.Launcher;
import kotlin.jvm.functions.Function2;
import progress.ProgressCallback;

/**
 * The main screen's "no connection" snackbar: shown while a page can't load for lack of network
 * and kept in {@link #callback} until the next successful load takes it down. Once shown, its
 * text tells when content was last loaded ({@link SnackbarUpdateLambdaKt#updateNoConnectionSnackbar}).
 */
public final class ProgressHolder {
    /** The snackbar currently shown, or null. */
    public ProgressCallback callback;

    /**
     * Shows the snackbar with the given text (a CharSequence) or, for any other payload, the
     * "no connection" title; while one is shown nothing changes.
     */
    public final void show(Activity host, Object payload) {
        // The guard stops repeated calls from stacking snackbars; the first text stays until
        // callback is cleared.
        if (callback != null) {
            return;
        }
        CharSequence text = payload instanceof CharSequence
                ? (CharSequence) payload
                : host.getString(R.string.no_connection_title);
        // LENGTH_INDEFINITE keeps it visible until dismissed, and android.R.id.content places it
        // in the activity's content view.
        Snackbar snackbar = Snackbar.make(host.findViewById(android.R.id.content), text, Snackbar.LENGTH_INDEFINITE);
        snackbar.setBehavior(new NoSwipeBehavior());
        snackbar.show();
        // Stored before the launch, so the update coroutine and any later show already see the
        // snackbar recorded.
        callback = new ProgressCallback(snackbar);
        // host must also be a LifecycleOwner, or the cast throws ClassCastException.
        Launcher.launch(x0_2.d((LifecycleOwner) host), null, null,
                (Function2) (scope, continuation) -> SnackbarUpdateLambdaKt.updateNoConnectionSnackbar(host, this,
                        (kotlin.coroutines.Continuation) continuation), 3);
    }

    /** The snackbar shown, or null (the name the snackbar's text update reads). */
    public final ProgressCallback getSnackbar() {
        return callback;
    }

    /**
     * Follows the magazine sheet: while the sheet is shown a visible snackbar sits above the sheet
     * layout, otherwise at the bottom of the screen.
     */
    public final void update(Activity host, boolean sheetShown) {
        if (callback == null) {
            return;
        }
        callback.snackbar.setAnchorView(sheetShown ? host.findViewById(R.id.magazine_sheet_layout) : null);
    }
}
