/*
 * Callback that receives a named event with its timestamp, data bundle and origin.
 */
package app.core;

import android.os.Bundle;

public interface EventListener {
  void onEvent(long timestamp, Bundle data, String name, String origin);
}
