/*
 * Client-side Binder proxy for the measurement service interface named in the constructor. Each
 * method takes a fresh Parcel from g0, writes its arguments in a fixed order and sends it with a
 * per-method transaction code. Calls that return nothing go through D0. Calls with a result use
 * e0, read the reply Parcel, recycle it and return the decoded value. Parcelable arguments go
 * through y_2.b, listener arguments through y_2.c.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.fg_2;
import com.google.android.gms.internal.measurement.y_2;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends fg_2 implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor names the remote interface this proxy talks to.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override
    public final void logEvent(EventParcel eventParcel, AppMetadata appMetadata) {
        // Argument order and transaction code 1 must match what the remote side reads; swapping
        // the two writes would mis-decode both.
        Parcel data = g0();
        y_2.b(data, eventParcel);
        y_2.b(data, appMetadata);
        D0(data, 1);
    }

    @Override
    public final SessionInfo getSessionInfo(AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        // Transaction 21 returns a reply holding a SessionInfo, decoded with its CREATOR before
        // the reply is recycled.
        Parcel reply = e0(data, 21);
        SessionInfo sessionInfo = (SessionInfo) y_2.a(reply, SessionInfo.CREATOR);
        reply.recycle();
        return sessionInfo;
    }

    @Override
    public final String getAppInstanceId(AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        Parcel reply = e0(data, 11);
        // The reply carries a single string, read before recycling, since a recycled Parcel must
        // not be read.
        String appInstanceId = reply.readString();
        reply.recycle();
        return appInstanceId;
    }

    @Override
    public final void registerListener(AppMetadata appMetadata, RegistrationParcel registrationParcel) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        y_2.b(data, registrationParcel);
        // Registration data follows the metadata under transaction 30.
        D0(data, 30);
    }

    @Override
    public final void resetData(AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        D0(data, 20);
    }

    @Override
    public final void initializeApp(AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        D0(data, 4);
    }

    @Override
    public final void logEventAt(long time, String str, String str2, String str3) {
        Parcel data = g0();
        // The timestamp goes first, then the three strings, in the order the remote side reads
        // them.
        data.writeLong(time);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        D0(data, 10);
    }

    @Override
    public final byte[] fetchTransferData(EventParcel eventParcel, String str) {
        Parcel data = g0();
        y_2.b(data, eventParcel);
        data.writeString(str);
        Parcel reply = e0(data, 9);
        // createByteArray reads a length-prefixed byte array; a negative length yields null.
        byte[] bytes = reply.createByteArray();
        reply.recycle();
        return bytes;
    }

    @Override
    public final void stopCollection(AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        D0(data, 25);
    }

    @Override
    public final void setConsent(Bundle bundle, AppMetadata appMetadata) {
        Parcel data = g0();
        // The consent Bundle is written before the app metadata, the reverse of most calls here.
        y_2.b(data, bundle);
        y_2.b(data, appMetadata);
        D0(data, 19);
    }

    @Override
    public final void setConditionalProperty(UserProperty userProperty, AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, userProperty);
        y_2.b(data, appMetadata);
        D0(data, 2);
    }

    @Override
    public final void registerCallback(AppMetadata appMetadata, CallbackRequest callbackRequest, ResultListener resultListener) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        y_2.b(data, callbackRequest);
        // The listener goes last and through y_2.c, unlike the parcelable arguments.
        y_2.c(data, resultListener);
        D0(data, 29);
    }

    @Override
    public final void startSession(AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        D0(data, 27);
    }

    @Override
    public final void logBundleEvent(AppMetadata appMetadata, Bundle bundle, BundleListener bundleListener) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        y_2.b(data, bundle);
        y_2.c(data, bundleListener);
        D0(data, 31);
    }

    @Override
    public final List getUserProperties(String str, String str2, boolean z, AppMetadata appMetadata) {
        Parcel data = g0();
        data.writeString(str);
        data.writeString(str2);
        ClassLoader classLoader = y_2.a;
        // The boolean travels as an int, 1 for true and 0 for false.
        data.writeInt(z ? 1 : 0);
        y_2.b(data, appMetadata);
        Parcel reply = e0(data, 14);
        // The reply is a typed list rebuilt with UserProperty.CREATOR; an empty remote list gives
        // an empty ArrayList.
        ArrayList list = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void endSession(AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        D0(data, 18);
    }

    @Override
    public final void unregisterListener(AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        D0(data, 26);
    }

    @Override
    public final List getConditionalProperties(String str, String str2, AppMetadata appMetadata) {
        Parcel data = g0();
        data.writeString(str);
        data.writeString(str2);
        y_2.b(data, appMetadata);
        Parcel reply = e0(data, 16);
        // Same call shape as getUserProperties, but with transaction 16 and ConditionalProperty
        // entries.
        ArrayList list = reply.createTypedArrayList(ConditionalProperty.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void addConditionalProperty(ConditionalProperty conditionalProperty, AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, conditionalProperty);
        y_2.b(data, appMetadata);
        D0(data, 12);
    }

    @Override
    public final List getUserPropertiesFiltered(String str, String str2, String str3) {
        Parcel data = g0();
        data.writeString((String) null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = e0(data, 17);
        // Transaction 17 replies with ConditionalProperty entries.
        ArrayList list = reply.createTypedArrayList(ConditionalProperty.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final List getUserPropertiesByApp(String str, String str2, String str3, boolean z) {
        Parcel data = g0();
        data.writeString((String) null);
        data.writeString(str2);
        data.writeString(str3);
        ClassLoader classLoader = y_2.a;
        // Boolean encoded as 1 or 0 before transaction 15.
        data.writeInt(z ? 1 : 0);
        Parcel reply = e0(data, 15);
        ArrayList list = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void unregisterCallback(AppMetadata appMetadata) {
        Parcel data = g0();
        y_2.b(data, appMetadata);
        // Transaction 6 carries only the app metadata and reads no reply.
        D0(data, 6);
    }
}
