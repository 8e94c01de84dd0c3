/*
 * Reads the API level once when the class loads and keeps it boxed, so code running off a device
 * sees null instead of failing.
 */
package platform;

import android.os.Build;

/**
 * The platform's API level, or null when it cannot be read.
 */
public final class SdkVersion {
    public static final Integer SDK_INT = readSdkInt();

    private SdkVersion() {
    }

    private static Integer readSdkInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Throwable notOnAndroid) {
            return null;
        }
    }
}
