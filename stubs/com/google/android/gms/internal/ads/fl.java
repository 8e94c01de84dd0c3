// Stand-in for the ad SDK's remote boolean setting.
package com.google.android.gms.internal.ads;

/**
 * A boolean setting of the ad SDK. g tells whether stored app settings are ignored; ads are off
 * here, so it is false.
 */
public final class fl {
    public static final fl g = new fl(false);

    private final boolean value;

    public fl(boolean value) {
        this.value = value;
    }

    public Object v() {
        return value;
    }
}
