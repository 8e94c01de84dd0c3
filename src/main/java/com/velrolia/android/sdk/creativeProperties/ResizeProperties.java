/*
 * Holds a resize size, an offset and an off-screen flag and writes them to a Parcel.
 */
package com.velrolia.android.sdk.creativeProperties;

import android.os.Parcel;
import android.os.Parcelable;

/** MRAID resize properties of a creative: size in dips, offset from its default position, and whether it may leave the screen. */
public class ResizeProperties implements Parcelable {
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private boolean allowOffscreen;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public boolean isAllowOffscreen() {
        return allowOffscreen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five ints in the order width, height, offsetX, offsetY, then allowOffscreen as 1 or
     * 0. A parcel carries no field names, so a reader must keep the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeInt(allowOffscreen ? 1 : 0);
    }
}
