/*
 * Serves the reader activity in two ways chosen by id. With id 0, it takes a CommandPayload and
 * finishes the reader when its first value equals the navigate-to-SelriTec extra key. With any
 * other id, it handles back presses by stepping the WebView history back, or by handing the press
 * on when there is no history. Both paths return UnitValue.INSTANCE.
 */
package app.selritec;

import android.webkit.WebView;

import de.tordevo.android.app.spon.offline_library.ui.OfflinePublicationReaderActivity;

import backnav.BackPressHandler;

import app.container.AppContainer;

import tuples.CommandPayload;
import lang.UnitValue;

public final class ReaderEventHandler implements functions.UnaryFunction {

    public final int id;
    public final OfflinePublicationReaderActivity activity;

    public ReaderEventHandler(final OfflinePublicationReaderActivity activity, final int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public Object invoke(final Object p0) {
        switch (id) {
            case 0 -> {
                final CommandPayload event = (CommandPayload) p0;
                // Any other event value is ignored.
                if (checks.StringUtils.isEqual((String) event.first, AppContainer.getAppContext().getExtraKeyNavigateToSelriTec())) {
                    activity.finish();
                }
                return UnitValue.INSTANCE;
            }
        }
        final BackPressHandler callback = (BackPressHandler) p0;
        if (activity.webView != null && activity.webView.canGoBack()) {
            final WebView webView_ = activity.webView;
            webView_.getClass();
            webView_.goBack();
        } else {
            // The callback is disabled first; otherwise the dispatcher would route this press back
            // to the same enabled callback instead of the default back handling.
            callback.setEnabled(false);
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
        return UnitValue.INSTANCE;
    }
}
