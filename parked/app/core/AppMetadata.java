/*
 * Immutable record of app and measurement settings, written into an Android Parcel as a list of
 * tagged fields. Each field goes out under its own numeric id. Strings and the string list use
 * helper writers; primitives get an id/size pair (8 for a long, 4 for an int or boolean) followed
 * by the raw value, with a boolean written as 1 or 0. The ids are not contiguous: 1, 13, 17, 19,
 * 20, 24 and 33 are never written, and 21 appears only when enabledFlag is non-null. A reader must
 * therefore find fields by id, not by position.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.check.Checks;
import app.common.WidgetViewUtils;
import app.parcel.BaseParcelable;

import java.util.ArrayList;
import java.util.List;

public final class AppMetadata extends BaseParcelable {
    /**
     * Android looks up a public static field named exactly CREATOR on every Parcelable class to
     * rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new android.support.v4.media.e_2(23);
    public final String appId;
    public final String gmpAppId;
    public final String appInstanceId;
    public final long creationTime;
    public final String appVersion;
    public final long firstOpenTime;
    public final long lastOpenTime;
    public final String firebaseInstanceId;
    public final boolean measurementEnabled;
    public final boolean adsEnabled;
    public final String appStore;
    public final long sessionTimeout;
    public final int sessionCount;
    public final boolean developerModeEnabled;
    public final boolean consentEnabled;
    /**
     * Boxed so that null can mean unset. A null value is left out of the parcel entirely rather
     * than written as false.
     */
    public final Boolean enabledFlag;
    public final long eventTimeout;
    /**
     * Raw List passed to writeStringListField under id 23, so its elements are treated as strings
     * when written.
     */
    public final List eventList;
    public final String userProperty;
    public final String installReferrer;
    public final String sessionId;
    public final boolean collectionEnabled;
    public final long trialPeriod;
    public final int targetSdk;
    public final String consentState;
    public final int trafficSource;
    public final long uploadLimit;
    public final String deepLinkUrl;
    public final String gmpVersion;
    public final long uploadTime;
    public final int schemaVersion;

    /**
     * Checked constructor. appId goes through Checks.checkNotEmpty. TextUtils.isEmpty is true for
     * both null and "", so either gmpAppId value is stored as null, while "x" is kept. Note the
     * parameter order: creationTime comes fourth here but tenth in the other constructor.
     */
    public AppMetadata(String appId, String gmpAppId, String appInstanceId, long creationTime, String appVersion, long firstOpenTime, long lastOpenTime, String firebaseInstanceId, boolean measurementEnabled, boolean adsEnabled, String appStore, long sessionTimeout, int sessionCount, boolean developerModeEnabled, boolean consentEnabled, Boolean enabledFlag, long eventTimeout, List eventList, String userProperty, String installReferrer, String sessionId, boolean collectionEnabled, long trialPeriod, int targetSdk, String consentState, int trafficSource, long uploadLimit, String deepLinkUrl, String gmpVersion, long uploadTime, int schemaVersion) {
        Checks.checkNotEmpty(appId);
        this.appId = appId;
        this.gmpAppId = true == TextUtils.isEmpty(gmpAppId) ? null : gmpAppId;
        this.appInstanceId = appInstanceId;
        this.creationTime = creationTime;
        this.appVersion = appVersion;
        this.firstOpenTime = firstOpenTime;
        this.lastOpenTime = lastOpenTime;
        this.firebaseInstanceId = firebaseInstanceId;
        this.measurementEnabled = measurementEnabled;
        this.adsEnabled = adsEnabled;
        this.appStore = appStore;
        this.sessionTimeout = sessionTimeout;
        this.sessionCount = sessionCount;
        this.developerModeEnabled = developerModeEnabled;
        this.consentEnabled = consentEnabled;
        this.enabledFlag = enabledFlag;
        this.eventTimeout = eventTimeout;
        this.eventList = eventList;
        this.userProperty = userProperty;
        this.installReferrer = installReferrer;
        this.sessionId = sessionId;
        this.collectionEnabled = collectionEnabled;
        this.trialPeriod = trialPeriod;
        this.targetSdk = targetSdk;
        this.consentState = consentState;
        this.trafficSource = trafficSource;
        this.uploadLimit = uploadLimit;
        this.deepLinkUrl = deepLinkUrl;
        this.gmpVersion = gmpVersion;
        this.uploadTime = uploadTime;
        this.schemaVersion = schemaVersion;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the outer object with 20293 and returns a start position. finishWriteHeader must
        // get that same position at the end, and every field write must come between the two
        // calls.
        int headerStart = WidgetViewUtils.beginWriteHeader(parcel, 20293);
        WidgetViewUtils.writeStringField(parcel, 2, this.appId);
        WidgetViewUtils.writeStringField(parcel, 3, this.gmpAppId);
        WidgetViewUtils.writeStringField(parcel, 4, this.appInstanceId);
        WidgetViewUtils.writeStringField(parcel, 5, this.appVersion);
        // Pattern for primitives: writeIntPair(id, size) and then the raw value. Here id 6 with
        // size 8 is followed by the 8-byte firstOpenTime.
        WidgetViewUtils.writeIntPair(parcel, 6, 8);
        parcel.writeLong(this.firstOpenTime);
        WidgetViewUtils.writeIntPair(parcel, 7, 8);
        parcel.writeLong(this.lastOpenTime);
        WidgetViewUtils.writeStringField(parcel, 8, this.firebaseInstanceId);
        WidgetViewUtils.writeIntPair(parcel, 9, 4);
        // A boolean is written as a 4-byte int, 1 for true and 0 for false.
        parcel.writeInt(this.measurementEnabled ? 1 : 0);
        WidgetViewUtils.writeIntPair(parcel, 10, 4);
        parcel.writeInt(this.adsEnabled ? 1 : 0);
        // creationTime is declared fourth among the fields but written under id 11. The ids, not
        // the declaration order, define the layout.
        WidgetViewUtils.writeIntPair(parcel, 11, 8);
        parcel.writeLong(this.creationTime);
        WidgetViewUtils.writeStringField(parcel, 12, this.appStore);
        WidgetViewUtils.writeIntPair(parcel, 14, 8);
        parcel.writeLong(this.sessionTimeout);
        WidgetViewUtils.writeIntPair(parcel, 15, 4);
        parcel.writeInt(this.sessionCount);
        WidgetViewUtils.writeIntPair(parcel, 16, 4);
        parcel.writeInt(this.developerModeEnabled ? 1 : 0);
        WidgetViewUtils.writeIntPair(parcel, 18, 4);
        parcel.writeInt(this.consentEnabled ? 1 : 0);
        Boolean bool = this.enabledFlag;
        // Id 21 is written only when enabledFlag is set. A parcel without id 21 therefore carries
        // a null flag, not false.
        if (bool != null) {
            WidgetViewUtils.writeIntPair(parcel, 21, 4);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        WidgetViewUtils.writeIntPair(parcel, 22, 8);
        parcel.writeLong(this.eventTimeout);
        WidgetViewUtils.writeStringListField(parcel, 23, this.eventList);
        WidgetViewUtils.writeStringField(parcel, 25, this.userProperty);
        WidgetViewUtils.writeStringField(parcel, 26, this.installReferrer);
        WidgetViewUtils.writeStringField(parcel, 27, this.sessionId);
        WidgetViewUtils.writeIntPair(parcel, 28, 4);
        parcel.writeInt(this.collectionEnabled ? 1 : 0);
        WidgetViewUtils.writeIntPair(parcel, 29, 8);
        parcel.writeLong(this.trialPeriod);
        WidgetViewUtils.writeIntPair(parcel, 30, 4);
        parcel.writeInt(this.targetSdk);
        WidgetViewUtils.writeStringField(parcel, 31, this.consentState);
        WidgetViewUtils.writeIntPair(parcel, 32, 4);
        parcel.writeInt(this.trafficSource);
        // Ids 34 to 38 follow a gap at 33; adding a new field needs an id that is not already used
        // above.
        WidgetViewUtils.writeIntPair(parcel, 34, 8);
        parcel.writeLong(this.uploadLimit);
        WidgetViewUtils.writeStringField(parcel, 35, this.deepLinkUrl);
        WidgetViewUtils.writeStringField(parcel, 36, this.gmpVersion);
        WidgetViewUtils.writeIntPair(parcel, 37, 8);
        parcel.writeLong(this.uploadTime);
        WidgetViewUtils.writeIntPair(parcel, 38, 4);
        parcel.writeInt(this.schemaVersion);
        // Must be called last, with the position from beginWriteHeader, to close the object opened
        // at the start.
        WidgetViewUtils.finishWriteHeader(parcel, headerStart);
    }

    /**
     * Unchecked constructor. It takes appVersion fourth and creationTime tenth, accepts an
     * ArrayList, and stores appId and gmpAppId exactly as given, without the empty check or the
     * empty-to-null step.
     */
    public AppMetadata(String appId, String gmpAppId, String appInstanceId, String appVersion, long firstOpenTime, long lastOpenTime, String firebaseInstanceId, boolean measurementEnabled, boolean adsEnabled, long creationTime, String appStore, long sessionTimeout, int sessionCount, boolean developerModeEnabled, boolean consentEnabled, Boolean enabledFlag, long eventTimeout, ArrayList eventList, String userProperty, String installReferrer, String sessionId, boolean collectionEnabled, long trialPeriod, int targetSdk, String consentState, int trafficSource, long uploadLimit, String deepLinkUrl, String gmpVersion, long uploadTime, int schemaVersion) {
        this.appId = appId;
        this.gmpAppId = gmpAppId;
        this.appInstanceId = appInstanceId;
        this.creationTime = creationTime;
        this.appVersion = appVersion;
        this.firstOpenTime = firstOpenTime;
        this.lastOpenTime = lastOpenTime;
        this.firebaseInstanceId = firebaseInstanceId;
        this.measurementEnabled = measurementEnabled;
        this.adsEnabled = adsEnabled;
        this.appStore = appStore;
        this.sessionTimeout = sessionTimeout;
        this.sessionCount = sessionCount;
        this.developerModeEnabled = developerModeEnabled;
        this.consentEnabled = consentEnabled;
        this.enabledFlag = enabledFlag;
        this.eventTimeout = eventTimeout;
        this.eventList = eventList;
        this.userProperty = userProperty;
        this.installReferrer = installReferrer;
        this.sessionId = sessionId;
        this.collectionEnabled = collectionEnabled;
        this.trialPeriod = trialPeriod;
        this.targetSdk = targetSdk;
        this.consentState = consentState;
        this.trafficSource = trafficSource;
        this.uploadLimit = uploadLimit;
        this.deepLinkUrl = deepLinkUrl;
        this.gmpVersion = gmpVersion;
        this.uploadTime = uploadTime;
        this.schemaVersion = schemaVersion;
    }
}
