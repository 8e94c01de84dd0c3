/*
 * Logs the outcome of a permission request and takes no other action; neither kind nor the granted
 * value changes what happens.
 */
package app.settings;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the answer to a permission request started from a settings screen. The kind number
 * only tells the call sites apart.
 */
public final class SettingsCallback implements ActivityResultCallback<Boolean> {
    private final Object screen;
    private final int kind;

    public SettingsCallback(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // A null granted value prints as null; screen must be non-null or getClass throws
        // NullPointerException.
        Log.d("SettingsCallback", "permission request from " + screen.getClass().getSimpleName()
                + " answered; granted: " + granted);
    }
}
