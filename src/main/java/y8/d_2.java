/*
 * A single method, g, logs a named event with its origin and bundle.
 */
package y8;

import android.os.Bundle;

/**
 * Analytics connector: logs the named event with its origin and parameters.
 */
public interface d_2 {
    void g(String origin, Bundle params, String name);
}
