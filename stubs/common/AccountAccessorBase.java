// Stand-in for the Play services account accessor stub base.
package common;

/**
 * Base of account accessor stubs; stubId is the id of the stub's first transaction.
 */
public abstract class AccountAccessorBase {
    public static int stubId = 1;
}
