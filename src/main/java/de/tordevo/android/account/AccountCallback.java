/*
 * Implemented by a screen. onPending fires as each back-office request starts; the other methods
 * fire when its answer or failure arrives.
 */
package de.tordevo.android.account;

import android.app.Activity;

/** What a screen hears of its account requests. */
public interface AccountCallback {
    void onAccountLoaded(Account account);

    void onLoggedOff();

    void onLoginFailed(String msg);

    void onPending();

    void onCommunicationError();

    void onCommentSent(String msg);

    void onCommentFailed(String msg);

    Activity getActivity();
}
