// Stands in for the Firebase app object (FirebaseApp), which can't be had here.
package u8;

import android.content.Context;

import app.container.AppContainer;

/** The default Firebase app of the application: only its application context is used. */
public final class f_2 {
    private static f_2 defaultApp;

    /** The application context. */
    public final Context a;

    private f_2(Context context) {
        this.a = context;
    }

    /** The default app, created on first use for the running application. */
    public static synchronized f_2 c() {
        // Created on first call here, unlike FirebaseApp.getInstance(), which throws
        // IllegalStateException when the default app was never initialized.
        if (defaultApp == null) {
            defaultApp = new f_2(AppContainer.getApplication());
        }
        return defaultApp;
    }

    /** Checks that the app is usable; the stand-in is never deleted, so this always passes. */
    public void a() {
    }
}
