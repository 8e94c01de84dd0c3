/*
 * A single method, q, logs the app-exception event with the given bundle.
 */
package y8;

import android.os.Bundle;

/**
 * Logs an app-exception analytics event with its parameters.
 */
public interface b_2 {
    void q(Bundle params);
}
