/*
 * Listener contract for analytics events keyed by an int id.
 */
package f9;

import android.os.Bundle;

/**
 * Receives analytics events by id with their extras.
 */
public interface a_2 {
    void i(int eventId, Bundle extras);
}
