package k4;

/**
 * A unit of work that a scheduler can start.
 */
public interface i_2 {
    /** Starts the work. */
    void k();
}
