/*
 * AccountLoginTask appends each path to its slash-ended endpoint. NO_ACTION, with its empty path,
 * stands for no follow-up request.
 */
package de.tordevo.android.account;

/** The back office's requests, each with its path below the back office endpoint. */
public enum AccountAction {
    NO_ACTION(""),
    LOGIN("login"),
    LOGINBYTOKEN("loginbytoken"),
    LOGOUT("logout"),
    GETACCOUNTDATA("accountdata"),
    CHECKALIAS("checkalias"),
    COMMENT("comment");

    public final String path;

    AccountAction(String path) {
        this.path = path;
    }
}
