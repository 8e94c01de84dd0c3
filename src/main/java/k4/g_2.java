/*
 * Declares the hook called when work of type i_2 is submitted.
 */
package k4;

/**
 * Told when a unit of work is submitted; it may start it.
 */
public interface g_2 {
    void b(i_2 task);
}
