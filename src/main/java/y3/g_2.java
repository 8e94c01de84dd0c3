package y3;

/**
 * A key that goes back to its pool once it is no longer needed.
 */
public interface g_2 {

    /** Returns this key to its pool. */
    void a();
}
