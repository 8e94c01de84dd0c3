/*
 * Intercepts link navigation in the offline reader's WebView. Once the WebView has an original URL
 * and the new URL lacks "?from=404", it builds a cancelable confirmation dialog. It returns true,
 * so the WebView does not load the URL itself. The dialog's positive button hands the URL to
 * DialogActionListener(3, url, context), and its negative button only dismisses. All other loads
 * return false and proceed in the WebView. SSL errors go to the default WebViewClient handling,
 * which cancels the load.
 */
package app.selritec;

import android.content.Context;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.tordevo.android.app.spon.R;

import app.ui.AppHelpers;

public final class OfflineWebViewClient extends WebViewClient
{
    @Override
    public void onReceivedSslError(final WebView view,
                                   final SslErrorHandler handler,
                                   final SslError error)
    {
        // Throws when handler is null before the default handling runs.
        handler.getClass();
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view,
                                            final String url)
    {
        view.getClass();

        final String u = view.getUrl();
        final String o = view.getOriginalUrl();
        Log.d(
                "OfflineWebViewClient",
                "shouldOverrideUrlLoading: url: " + url + ", webview.url: " + u + ", orig: " + o);

        // getOriginalUrl is null until a first page has loaded, so the initial load is never
        // intercepted. A null url always gets the dialog.
        if (view.getOriginalUrl() != null &&
                (url == null ||
                        !text.StringSplitter.contains(url, "?from=404", false))) {

            Context context = view.getContext();
            context.getClass();

            final materialdialog.AlertDialogBuilder builder = new materialdialog.AlertDialogBuilder(context);
            final appdialog.DialogParams params = (appdialog.DialogParams) builder.params;
            params.title = context.getString(
                    R.string.offline_publications_online_url_dialog_title);
            params.message = context.getString(
                    R.string.offline_publications_online_url_dialog_description);
            params.cancelable = true;

            builder.setPositiveButton(
                    context.getString(
                            R.string.offline_publications_online_url_dialog_button_positive),
                    new listeners.DialogActionListener(3, url, context));

            builder.setNegativeButton(
                    context.getString(
                            R.string.offline_publications_online_url_dialog_button_negative), null);

            // The built dialog is handed to AppHelpers.styleAlertDialog, and the method then
            // reports the navigation as handled.
            AppHelpers.styleAlertDialog(builder.create());

            return true;
        }

        return false;
    }
}
