/*
 * NO_RESULT marks that nothing is waiting to be shown, not that a link failed.
 */
package linkaccount;

/** Outcome of linking a store purchase to the user's account, waiting to be shown. */
public enum LinkAccountResult {
    NO_RESULT,
    SUCCESS,
    ERROR
}
