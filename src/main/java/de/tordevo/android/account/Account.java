/*
 * Filled field by field from a back-office answer; absent strings stay null and isForum stays
 * false.
 */
package de.tordevo.android.account;

import java.io.Serializable;

/** A logged-in account as the back office describes it; passed between screens as an extra. */
public class Account implements Serializable {
    public String name;
    public String alias;
    public String forumAlias;
    public boolean isForum;
}
