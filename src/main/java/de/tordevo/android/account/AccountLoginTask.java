/*
 * Drives the back-office exchange for one screen. Each call builds a form-encoded request,
 * AccountRequestTask sends it in the background, and the parsed answer comes back to onResponse.
 * onResponse then reports to the callback or starts the next request. A login can carry a next
 * action, so a comment or account-data request runs right after in the new session. The endpoint,
 * cookie store and loginSession are shared by every request of the task, and prepare must run
 * before the first one.
 */
package de.tordevo.android.account;

import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;

/**
 * Logs in to the back office and runs the request that follows a login (account data, forum alias
 * check, comment). The session id and the autologin credentials that the back office hands out are
 * kept in the account preferences.
 */
public class AccountLoginTask {
    public String endpoint;
    public CookieStore cookieStore;
    /**
     * threadId, alias, title and content are read only by sendComment(String, AccountAction), so
     * set them before a comment is sent.
     */
    public String threadId;
    public String alias;
    public String title;
    public String content;

    final String defaultUrl;
    final SharedPreferences prefs;
    final AccountCallback callback;

    /** The session that the last login in this task handed out. */
    private String loginSession;

    public AccountLoginTask(String endpoint, String defaultUrl, SharedPreferences prefs, AccountCallback callback) {
        this.endpoint = endpoint;
        this.defaultUrl = defaultUrl;
        this.prefs = prefs;
        this.callback = callback;
    }

    public String getPreference(String key) {
        return prefs.getString(key, null);
    }

    public void setPreference(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Makes the endpoint a folder (an unset one is the default site's) and gives the requests one cookie store. */
    public void prepare() {
        // Example: endpoint api becomes api/, so LOGIN later requests api/login. Requests assume
        // prepare has already run.
        if (endpoint == null) endpoint = defaultUrl;
        if (!endpoint.endsWith("/")) endpoint = endpoint + "/";
        if (cookieStore == null) cookieStore = new CookieManager().getCookieStore();
    }

    /** Logs in with the stored autologin credentials, then runs nextAction. */
    public void login(AccountAction nextAction) {
        String user = getPreference("pref_account_autologin_user");
        String password = getPreference("pref_account_autologin_pwd");
        // If either credential is missing, the login fails at once with a null message and no
        // request is sent.
        if (user == null || password == null) {
            callback.onLoginFailed(null);
            return;
        }
        // Values are URI-encoded so an & or = in the password cannot split the form.
        request(AccountAction.LOGIN, nextAction, "post",
                "f.autologinUser=" + Uri.encode(user) + "&f.autologinPwd=" + Uri.encode(password) + "&f.returnAutologin=true", null);
    }

    /** Runs nextAction in the stored session. */
    public void loginWithSession(String sessionId, AccountAction nextAction) {
        if (nextAction == AccountAction.COMMENT) {
            sendComment(sessionId, nextAction);
        } else {
            // Passing the session on lets onResponse tell a stored session from the one this task
            // just got.
            request(nextAction, AccountAction.NO_ACTION, "get", "f.sessionId=" + Uri.encode(sessionId), sessionId);
        }
    }

    public void sendComment(String sessionId, AccountAction action) {
        request(action, AccountAction.NO_ACTION, "post", "f.sessionId=" + Uri.encode(sessionId)
                + "&f.threadId=" + Uri.encode(String.valueOf(threadId)) + "&f.alias=" + Uri.encode(String.valueOf(alias))
                + "&f.title=" + Uri.encode(String.valueOf(title)) + "&f.content=" + Uri.encode(String.valueOf(content)), sessionId);
    }

    /** Without a session the comment follows a login with the stored credentials. */
    public void sendComment(AccountAction action) {
        // COMMENT goes as the next action: after the login, onResponse calls loginWithSession,
        // which sends the comment in the new session.
        login(action);
    }

    private void request(AccountAction action, AccountAction nextAction, String method, String data, String sessionId) {
        // execute returns at once; the answer arrives later through onResponse.
        new AccountRequestTask(action, nextAction, endpoint + action.path, method, data, sessionId, cookieStore, this).execute();
    }

    /** The back office's answer to action; null when none came. */
    void onResponse(AccountAction action, AccountAction nextAction, String sessionId, JSONObject response) {
        if (response == null) {
            callback.onCommunicationError();
            return;
        }
        // Only a status of exactly ok counts as success. A missing status reads as an empty string
        // and counts as failure.
        boolean ok = "ok".equals(response.optString("status"));
        String message = response.optString("message", null);
        switch (action) {
            case LOGIN:
            case LOGINBYTOKEN:
                if (!ok) {
                    callback.onLoginFailed(message);
                    return;
                }
                String newSession = response.optString("sessionId");
                setPreference("pref_account_session_id", newSession);
                loginSession = newSession;
                // Credentials are replaced only when the answer carries them.
                if (response.has("autologinUser")) {
                    setPreference("pref_account_autologin_user", response.optString("autologinUser"));
                    setPreference("pref_account_autologin_pwd", response.optString("autologinPwd"));
                }
                if (nextAction == AccountAction.NO_ACTION) {
                    callback.onAccountLoaded(account(response));
                } else {
                    loginWithSession(newSession, nextAction);
                }
                break;
            case GETACCOUNTDATA:
            case CHECKALIAS:
                if (ok) {
                    callback.onAccountLoaded(account(response));
                } else if (sessionId != null && !sessionId.equals(loginSession) && getPreference("pref_account_autologin_user") != null) {
                    // the stored session has ended: log in again
                    setPreference("pref_account_session_id", null);
                    // Retry rule, traced: stored session S1 has expired, so account data fails
                    // with S1. S1 differs from loginSession, so the stored session is cleared and
                    // a login starts with GETACCOUNTDATA as its next action. That login yields S2,
                    // which loginWithSession then uses. If S2 fails too, it equals loginSession,
                    // so onLoginFailed ends the chain instead of looping.
                    login(action);
                } else {
                    callback.onLoginFailed(message);
                }
                break;
            case LOGOUT:
                // Reported as logged off whatever the status says.
                callback.onLoggedOff();
                break;
            case COMMENT:
                if (ok) {
                    callback.onCommentSent(message);
                } else {
                    callback.onCommentFailed(message);
                }
                break;
            // NO_ACTION ends here without telling the callback.
            default:
        }
    }

    private static Account account(JSONObject response) {
        Account account = new Account();
        account.name = response.optString("name", null);
        account.alias = response.optString("alias", null);
        account.forumAlias = response.optString("forumAlias", null);
        account.isForum = response.optBoolean("isForum");
        return account;
    }
}
