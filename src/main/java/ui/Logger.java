package ui;

import android.graphics.Color;

import app.container.AppContainer;

/**
 * Reads widget colors that are stored as color strings in string resources.
 */
public final class Logger {
    private Logger() {
    }

    /** Parses the string resource (e.g. "#80FFFFFF") as a color. */
    public static int getColor(int stringResId) {
        return Color.parseColor(AppContainer.getAppContext().getResources().getString(stringResId));
    }
}
