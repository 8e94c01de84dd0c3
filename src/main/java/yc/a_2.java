package yc;

/** When a toast confirms a push tag registration. */
public enum a_2 {
    NEVER,
    ON_SUCCESS,
    ON_FAILURE,
    ALWAYS
}
