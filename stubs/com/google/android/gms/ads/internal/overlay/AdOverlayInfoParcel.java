// Stand-in for the ads SDK's ad overlay description.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.k70;

import app.client.OverlayListener;
import app.launch.LaunchInfo;
import overlay.LaunchListener;

/**
 * What an ad overlay shows and how to launch it. It is only passed within the process, so it
 * parcels just its mode and attribution tag.
 */
public final class AdOverlayInfoParcel implements Parcelable {
    /** Overlay mode; 4 launches an intent directly. */
    public int I;
    /** The ad's web content; null when there is none. */
    public Object A;
    public OverlayListener z;
    public k70 S;
    public Host B;
    public LaunchInfo y;
    public LaunchListener G;
    /** Attribution tag of the launch. */
    public String O;
    public VersionInfo K = new VersionInfo();

    /** The ad's host view. */
    public interface Host {
        /** The activity context of the ad, or null. */
        Context h();
    }

    /** The SDK version the ad was rendered with. */
    public static final class VersionInfo {
        /** Whether the client jar renders the overlay. */
        public boolean B;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(I);
        dest.writeString(O);
    }

    public static final Creator<AdOverlayInfoParcel> CREATOR = new Creator<AdOverlayInfoParcel>() {
        @Override
        public AdOverlayInfoParcel createFromParcel(Parcel source) {
            AdOverlayInfoParcel parcel = new AdOverlayInfoParcel();
            parcel.I = source.readInt();
            parcel.O = source.readString();
            return parcel;
        }

        @Override
        public AdOverlayInfoParcel[] newArray(int size) {
            return new AdOverlayInfoParcel[size];
        }
    };
}
