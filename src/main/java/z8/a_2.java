/*
 * Single-method listener for one origin; a receives the event names registered for it.
 */
package z8;

import java.util.Set;

/**
 * Listener of one analytics origin; receives the event names registered for it.
 */
public interface a_2 {

    void a(Set eventNames);
}
