/*
 * Starts activities. open builds an explicit intent for the screen class, adds any extras and
 * starts it from the given activity. open$default is the entry point used when the caller left
 * some arguments at their defaults.
 */
package ka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Opens the app's screens. */
public final class Navigator {
    /**
     * The single shared instance; the private constructor prevents any other.
     */
    public static final Navigator INSTANCE = new Navigator();

    private Navigator() {
    }

    /** Starts the screen from the activity, with the extras when given. */
    public void open(Activity activity, Class<?> screen, Bundle extras) {
        // An explicit intent aimed at the given class within this app.
        Intent intent = new Intent(activity, screen);
        // A null Bundle adds no extras, so the target screen starts with none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /** open with default arguments: bit 4 of mask leaves the extras out. */
    public static void open$default(Navigator navigator, Activity activity, Class<?> screen, Bundle extras, int mask, Object unused) {
        // Bit 4 marks the extras argument as defaulted. For example, mask 4 or 6 drops the extras,
        // while mask 0 or 2 passes them on.
        navigator.open(activity, screen, (mask & 4) != 0 ? null : extras);
    }
}
