/*
 * Single-method callback that receives an Intent to act on.
 */
package intents;

import android.content.Intent;

/**
 * Handles an intent.
 */
public interface IntentHandler {
    void handle(Intent intent);
}
