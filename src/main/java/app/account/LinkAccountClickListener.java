/*
 * One listener class serves both buttons of a dialog. kind is fixed at construction and picks the
 * action; the clicked button index is not read.
 */
package app.account;

import android.content.DialogInterface;

import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Buttons of the prompt that offers to link a purchase to an account: kind 1 opens the account
 * login, which returns to the captured url afterwards; any other kind only closes the prompt.
 */
public final class LinkAccountClickListener implements DialogInterface.OnClickListener {
    public final MainContentActivity activity;
    public final String url;
    public final int kind;

    public LinkAccountClickListener(MainContentActivity activity, String url, int kind) {
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            // On this path the dialog is not dismissed here; only the other kind calls dismiss.
            activity.webViewController.handleAccountLogin(activity, url, "");
        } else {
            // Every kind other than 1 takes this branch, not only one specific value.
            dialog.dismiss();
        }
    }
}
