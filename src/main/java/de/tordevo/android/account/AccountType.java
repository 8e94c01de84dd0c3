/*
 * Two login targets as plain constants, with no data attached.
 */
package de.tordevo.android.account;

/** The kinds of account that a login is for: the back office's account, or the forum's alias. */
public enum AccountType {
    BACKOFFICE,
    FORUM
}
