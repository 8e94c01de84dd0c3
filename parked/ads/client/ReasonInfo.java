/*
 * Parcelable holding two ints and a text, written as numbered fields 1, 2 and 3 and read back by
 * ParcelCreator type 3.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelableBase;
import parcelwriter.WidgetViewUtils;

public final class ReasonInfo extends ParcelableBase {
    public static final Parcelable.Creator<ReasonInfo> CREATOR = new ParcelCreator(3);

    public final int firstValue;

    public final int secondValue;

    public final String text;

    /**
     * Arguments arrive as field 1, field 3, field 2, the order in which ParcelCreator type 3
     * passes them.
     */
    public ReasonInfo(int firstValue, String text, int secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObject receives the position returned here, so every field must be written in
        // between.
        int headerPosition = WidgetViewUtils.beginObject(parcel, 20293);
        WidgetViewUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.firstValue);
        WidgetViewUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.secondValue);
        WidgetViewUtils.writeString(parcel, 3, this.text);
        WidgetViewUtils.finishObject(parcel, headerPosition);
    }
}
