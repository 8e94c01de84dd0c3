/*
 * One registered listener's handle; d passes it the event names to receive.
 */
package y8;

import java.util.Set;

/**
 * Handle of one registered analytics listener; takes the event names it wants to hear about.
 */
public interface a_2 {

    void d(Set eventNames);
}
