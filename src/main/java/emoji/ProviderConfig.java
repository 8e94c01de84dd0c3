/*
 * Immutable pair of context and font request used to load the emoji font.
 */
package emoji;

import android.content.Context;

import fonts.FontRequest;

/**
 * Where the emoji font comes from: the context and the downloadable-font request.
 */
public final class ProviderConfig {
    public final Context context;
    public final FontRequest fontRequest;

    public ProviderConfig(Context context, FontRequest fontRequest) {
        // Keeps the application context instead of the one passed, so no activity is held; a null
        // context throws NullPointerException.
        this.context = context.getApplicationContext();
        this.fontRequest = fontRequest;
    }
}
