// Stand-in for Firebase Cloud Messaging's messaging service (no messaging service is reachable
// here): the host starts it with the intents that the messaging SDK would send it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import messaging.RemoteMessage;

/**
 * Base of the app's messaging service. An intent with action {@link #ACTION_MESSAGING_EVENT}
 * carries a message in its extras (a data message's keys and values, "from", "google.*" keys) and
 * goes to {@link #onMessageReceived}; one with action {@link #ACTION_NEW_TOKEN} carries a new
 * device token in the extra "token" and goes to {@link #onNewToken}.
 */
public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    /** Called for each message sent to this device. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the device token was made or changed. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on the main thread, so onNewToken and onMessageReceived do too, unlike the
        // SDK, which calls them on a background thread.
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            // Only messages reach the app ("gcm" or no type); deletion and send reports do not.
            String type = extras.getString("message_type");
            if (type == null || "gcm".equals(type)) {
                onMessageReceived(new RemoteMessage(extras));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
