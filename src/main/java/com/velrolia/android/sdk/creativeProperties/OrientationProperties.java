/*
 * Holds one flag, true until changed, and writes it to a Parcel.
 */
package com.velrolia.android.sdk.creativeProperties;

import android.os.Parcel;
import android.os.Parcelable;

/** MRAID orientation properties of a creative: whether the screen may rotate while it is expanded. */
public class OrientationProperties implements Parcelable {
    private boolean allowOrientationChange = true;

    public boolean isAllowOrientationChange() {
        return allowOrientationChange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flag goes out as an int: 1 for true, 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allowOrientationChange ? 1 : 0);
    }
}
