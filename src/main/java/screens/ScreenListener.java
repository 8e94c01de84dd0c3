/*
 * Single-method callback that receives the host screen with each event.
 */
package screens;

import app.activity.HostScreen;

/**
 * Told about a screen event of the host activity.
 */
public interface ScreenListener {
    void onEvent(HostScreen hostScreen);
}
