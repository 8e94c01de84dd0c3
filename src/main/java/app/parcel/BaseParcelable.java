package app.parcel;

import android.os.Parcelable;

/** A parcelable of the measurement code whose contents hold no file descriptors. */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
