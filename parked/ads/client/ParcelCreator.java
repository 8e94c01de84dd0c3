package ads.client;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcelreader.ConnectivityUtils;

public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    // Each type reads one parcelable class from its numbered fields.
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                int end = ConnectivityUtils.readHeader(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ConnectivityUtils.readString(parcel, header);
                    } else if (fieldId != 2) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field2 = ConnectivityUtils.readString(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new MuteReasonPair(field1, field2);
            }
            case 1: {
                int end = ConnectivityUtils.readHeader(parcel);
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field2 = ConnectivityUtils.readInt(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new ResponseCode(field2);
            }
            case 2: {
                int end = ConnectivityUtils.readHeader(parcel);
                String field2 = null;
                IBinder field5 = null;
                AdSlotConfig field4 = null;
                String field3 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ConnectivityUtils.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ConnectivityUtils.readString(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ConnectivityUtils.readString(parcel, header);
                    } else if (fieldId == 4) {
                        field4 = (AdSlotConfig) ConnectivityUtils.readParcelable(parcel, header, AdSlotConfig.CREATOR);
                    } else if (fieldId != 5) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field5 = ConnectivityUtils.readBinder(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new AdSlotConfig(field1, field2, field3, field4, field5);
            }
            case 3: {
                int end = ConnectivityUtils.readHeader(parcel);
                String field3 = null;
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ConnectivityUtils.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ConnectivityUtils.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field3 = ConnectivityUtils.readString(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new ReasonInfo(field1, field3, field2);
            }
            case 4: {
                int end = ConnectivityUtils.readHeader(parcel);
                String field1 = null;
                AdRequest field3 = null;
                int field2 = 0;
                boolean field5 = false;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ConnectivityUtils.readString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ConnectivityUtils.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = (AdRequest) ConnectivityUtils.readParcelable(parcel, header, AdRequest.CREATOR);
                    } else if (fieldId == 4) {
                        field4 = ConnectivityUtils.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field5 = ConnectivityUtils.readBoolean(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new AdRequestParams(field1, field2, field3, field4, field5);
            }
            case 5: {
                int end = ConnectivityUtils.readHeader(parcel);
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ConnectivityUtils.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field2 = ConnectivityUtils.readInt(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new SizeSpec(field1, field2);
            }
            case 6: {
                int end = ConnectivityUtils.readHeader(parcel);
                String field15 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 15) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field15 = ConnectivityUtils.readString(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new TokenHolder(field15);
            }
            case 7: {
                int end = ConnectivityUtils.readHeader(parcel);
                boolean field2 = false;
                boolean field3 = false;
                boolean field4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2 = ConnectivityUtils.readBoolean(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ConnectivityUtils.readBoolean(parcel, header);
                    } else if (fieldId != 4) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field4 = ConnectivityUtils.readBoolean(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new FlagsParcel(field2, field3, field4);
            }
            case 8: {
                int end = ConnectivityUtils.readHeader(parcel);
                int field4 = 0;
                long field2 = 0;
                Bundle field3 = null;
                int field1 = 0;
                ArrayList field5 = null;
                boolean field6 = false;
                int field7 = 0;
                boolean field8 = false;
                String field9 = null;
                TokenHolder field10 = null;
                Location field11 = null;
                String field12 = null;
                Bundle field13 = null;
                Bundle field14 = null;
                ArrayList field15 = null;
                String field16 = null;
                String field17 = null;
                boolean field18 = false;
                MuteReasonPair field19 = null;
                String field21 = null;
                ArrayList field22 = null;
                String field24 = null;
                int field20 = 0;
                int field23 = 0;
                int field25 = 0;
                long field26 = 0;
                long field27 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = ConnectivityUtils.readLong(parcel, header);
                            break;
                        case 3:
                            field3 = ConnectivityUtils.readBundle(parcel, header);
                            break;
                        case 4:
                            field4 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case '\u0005':
                            field5 = ConnectivityUtils.readList(parcel, header);
                            break;
                        case 6:
                            field6 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case 7:
                            field7 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case '\b':
                            field8 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case 9:
                            field9 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case '\n':
                            field10 = (TokenHolder) ConnectivityUtils.readParcelable(parcel, header, TokenHolder.CREATOR);
                            break;
                        case 11:
                            field11 = (Location) ConnectivityUtils.readParcelable(parcel, header, Location.CREATOR);
                            break;
                        case '\f':
                            field12 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case '\r':
                            field13 = ConnectivityUtils.readBundle(parcel, header);
                            break;
                        case 14:
                            field14 = ConnectivityUtils.readBundle(parcel, header);
                            break;
                        case 15:
                            field15 = ConnectivityUtils.readList(parcel, header);
                            break;
                        case 16:
                            field16 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case 17:
                            field17 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case 18:
                            field18 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case 19:
                            field19 = (MuteReasonPair) ConnectivityUtils.readParcelable(parcel, header, MuteReasonPair.CREATOR);
                            break;
                        case 20:
                            field20 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case 21:
                            field21 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case 22:
                            field22 = ConnectivityUtils.readList(parcel, header);
                            break;
                        case 23:
                            field23 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case 24:
                            field24 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case 25:
                            field25 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case 26:
                            field26 = ConnectivityUtils.readLong(parcel, header);
                            break;
                        case 27:
                            field27 = ConnectivityUtils.readLong(parcel, header);
                            break;
                        default:
                            ConnectivityUtils.skipField(parcel, header);
                            break;
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new AdRequest(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27);
            }
            case 9: {
                int end = ConnectivityUtils.readHeader(parcel);
                String field2 = null;
                int field3 = 0;
                int field4 = 0;
                boolean field5 = false;
                int field6 = 0;
                int field7 = 0;
                AdOptions[] field8 = null;
                boolean field9 = false;
                boolean field10 = false;
                boolean field11 = false;
                boolean field12 = false;
                boolean field13 = false;
                boolean field14 = false;
                boolean field15 = false;
                boolean field16 = false;
                boolean field17 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case 3:
                            field3 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case '\u0005':
                            field5 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case 6:
                            field6 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case 7:
                            field7 = ConnectivityUtils.readInt(parcel, header);
                            break;
                        case '\b':
                            field8 = (AdOptions[]) ConnectivityUtils.readTypedArray(parcel, header, AdOptions.CREATOR);
                            break;
                        case '\t':
                            field9 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case '\n':
                            field10 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case 11:
                            field11 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case '\f':
                            field12 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case '\r':
                            field13 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case 14:
                            field14 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case 15:
                            field15 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case 16:
                            field16 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        case 17:
                            field17 = ConnectivityUtils.readBoolean(parcel, header);
                            break;
                        default:
                            ConnectivityUtils.skipField(parcel, header);
                            break;
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new AdOptions(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17);
            }
            case 10: {
                int end = ConnectivityUtils.readHeader(parcel);
                String field3 = null;
                long field4 = 0;
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ConnectivityUtils.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ConnectivityUtils.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ConnectivityUtils.readString(parcel, header);
                    } else if (fieldId != 4) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field4 = ConnectivityUtils.readLong(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new TimedEvent(field1, field2, field4, field3);
            }
            case 11: {
                int end = ConnectivityUtils.readHeader(parcel);
                String field7 = null;
                String field1 = null;
                String field5 = null;
                String field6 = null;
                AdSlotConfig field3 = null;
                String field8 = null;
                Bundle field4 = null;
                long field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case 2:
                            field2 = ConnectivityUtils.readLong(parcel, header);
                            break;
                        case 3:
                            field3 = (AdSlotConfig) ConnectivityUtils.readParcelable(parcel, header, AdSlotConfig.CREATOR);
                            break;
                        case 4:
                            field4 = ConnectivityUtils.readBundle(parcel, header);
                            break;
                        case '\u0005':
                            field5 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case 6:
                            field6 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case 7:
                            field7 = ConnectivityUtils.readString(parcel, header);
                            break;
                        case '\b':
                            field8 = ConnectivityUtils.readString(parcel, header);
                            break;
                        default:
                            ConnectivityUtils.skipField(parcel, header);
                            break;
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new AdEvent(field1, field2, field3, field4, field5, field6, field7, field8);
            }
            default: {
                int end = ConnectivityUtils.readHeader(parcel);
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        ConnectivityUtils.skipField(parcel, header);
                    } else {
                        field2 = ConnectivityUtils.readInt(parcel, header);
                    }
                }
                ConnectivityUtils.ensureAtEnd(parcel, end);
                return new VersionInfo(field2);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new MuteReasonPair[size];
            case 1:
                return new ResponseCode[size];
            case 2:
                return new AdSlotConfig[size];
            case 3:
                return new ReasonInfo[size];
            case 4:
                return new AdRequestParams[size];
            case 5:
                return new SizeSpec[size];
            case 6:
                return new TokenHolder[size];
            case 7:
                return new FlagsParcel[size];
            case 8:
                return new AdRequest[size];
            case 9:
                return new AdOptions[size];
            case 10:
                return new TimedEvent[size];
            case 11:
                return new AdEvent[size];
            default:
                return new VersionInfo[size];
        }
    }
}
