/*
 * A callback for one forum thread's comment command. A loaded account opens the comment screen
 * with the thread id and the account. Being logged off, or a failed login, opens the account
 * screen instead. A communication error shows a message dialog that leaves the screen open.
 * Pending and comment results are ignored. The activity serves as the context for each screen and
 * is returned by getActivity.
 */
package de.tordevo.android.lib.spon.activities;

import android.app.Activity;
import android.content.Intent;

import de.tordevo.android.account.Account;
import de.tordevo.android.account.AccountCallback;
import de.tordevo.android.app.spon.R;

/**
 * A page's "comment" command: once the stored forum login is confirmed the comment screen opens on
 * the thread; without a login the account screen opens to log in first.
 */
public class UserCommentTask implements AccountCallback {
    private final SponSlideMenuActivity activity;
    private final String threadId;

    public UserCommentTask(SponSlideMenuActivity activity, String threadId) {
        this.activity = activity;
        this.threadId = threadId;
    }

    @Override
    public void onAccountLoaded(Account account) {
        // The account itself is passed along as an extra, so the comment screen does not load it
        // again.
        activity.startActivity(new Intent(activity, UserCommentActivity.class).putExtra("threadId", threadId)
                .putExtra("account", account));
    }

    @Override
    public void onLoggedOff() {
        activity.startActivity(new Intent(activity, UserAccountActivity.class));
    }

    @Override
    public void onLoginFailed(String msg) {
        // The failure message is not shown. The account screen opens just as it does for a
        // logged-off user.
        activity.startActivity(new Intent(activity, UserAccountActivity.class));
    }

    @Override
    public void onPending() {
    }

    @Override
    public void onCommunicationError() {
        // Passing false leaves the current screen open after OK.
        activity.showDialog(activity.getString(R.string.account_communication_error), false);
    }

    @Override
    public void onCommentSent(String msg) {
    }

    @Override
    public void onCommentFailed(String msg) {
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
