/*
 * One void method with no arguments; each implementation decides what cancelling means.
 */
package ne;

/**
 * Cancels a subscription.
 */
public interface b_2 {

    void dispose();
}
