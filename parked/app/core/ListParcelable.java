/*
 * Wraps a list for passing through a Parcel: writeToParcel stores it as field 1 of a header-framed
 * block, and CREATOR rebuilds instances.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.WidgetViewUtils;
import parcel.ParcelableBase;

import java.util.ArrayList;
import java.util.List;

public final class ListParcelable extends ParcelableBase {
    public static final Parcelable.Creator<ListParcelable> CREATOR = new android.support.v4.media.e_2(21);
    public final List items;

    public ListParcelable(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position must go to finishWriteHeader after the fields so the block can be
        // closed.
        int beginWriteHeader = WidgetViewUtils.beginWriteHeader(parcel, 20293);
        WidgetViewUtils.writeParcelableListField(parcel, 1, this.items);
        WidgetViewUtils.finishWriteHeader(parcel, beginWriteHeader);
    }
}
