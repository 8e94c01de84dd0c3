/*
 * Holds an expanded size and a custom-close flag and writes them to a Parcel.
 */
package com.velrolia.android.sdk.creativeProperties;

import android.os.Parcel;
import android.os.Parcelable;

/** MRAID expand properties of a creative: the expanded size in dips and whether it draws its own close button. */
public class ExpandProperties implements Parcelable {
    private int width;
    private int height;
    private boolean useCustomClose;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isUseCustomClose() {
        return useCustomClose;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes width, height, then the flag as 1 or 0; whatever reads the parcel must read three
     * ints in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(useCustomClose ? 1 : 0);
    }
}
