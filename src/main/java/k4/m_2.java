/*
 * Declares the hook called with work that has finished.
 */
package k4;

/**
 * Told when a unit of work has finished.
 */
public interface m_2 {
    void h(i_2 task);
}
