// Stand-in for Firebase Cloud Messaging: no messaging service is reachable here, so the stand-in
// makes the device token itself, once per installation, and hands a new token to the app's
// messaging service as the SDK does.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.container.AppContainer;

/** Push messaging front of the app. */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /** Executor that token requests run on. */
    public final Executor f = Executors.newSingleThreadExecutor();

    private FirebaseMessaging() {
    }

    /** The messaging instance of the given app (there is one for all). */
    public static synchronized FirebaseMessaging getInstance(Object app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * The device token. The first call makes one, stores it and starts the app's messaging service
     * (the one declared for com.google.firebase.MESSAGING_EVENT) with it.
     */
    public synchronized String a() {
        Context context = AppContainer.getApplication();
        SharedPreferences store = context.getSharedPreferences("firebase_messaging_token", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            // The token is a random 32-hex-digit value made on the device and never registered
            // anywhere, unlike FCM, whose tokens are issued by its backend.
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("token", token).apply();
            String packageName = context.getPackageName();
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                    new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(packageName), 0);
            if (!services.isEmpty()) {
                context.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                        .setClassName(packageName, services.get(0).serviceInfo.name).putExtra("token", token));
            }
        }
        return token;
    }
}
