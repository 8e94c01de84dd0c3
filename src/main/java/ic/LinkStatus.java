package ic;

/**
 * Outcome of linking the active purchases to the user's account.
 */
public enum LinkStatus {
    SUCCESS,
    ERROR
}
