/*
 * Runs every push API request as a task on one background thread and reports each outcome through
 * the caller's PendingIntent. sendRequest, register and fetchSubscriptions wrap a call in a task,
 * and submit queues it and records its Future. call performs the JSON POST, and answer delivers
 * the result unless the task was interrupted. cancelRequests interrupts and forgets every recorded
 * future. showNotification stands apart: it builds a notification whose tap opens the message URL
 * in the web view activity.
 */
package de.tordevo.android.lib.spon.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import app.util4.ChapterUtilsKt;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.push.gcm.PushRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shows push messages (a tap opens the message's page in the web screen) and talks to the push API
 * (push_api_base_url): the device is known there by its registration id. Each answer goes to the
 * caller's pending result: code 0 on success, 1 with an "error" extra on failure.
 */
public class PushClient {
    static final String CHANNEL_ID = "spon_push";
    /**
     * A single thread makes requests run strictly in submission order, so an update sent after a
     * register reaches the server after it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Futures of submitted tasks, guarded by the list's own monitor because submit and
     * cancelRequests may run on different threads. Entries stay until cancelRequests clears them.
     */
    private static final List<Future<?>> pending = new ArrayList<>();

    /** Sends the request; result (may be null) gets the answer. */
    public static void sendRequest(final PushRequest request, final PendingIntent result) {
        submit(new Runnable() {
            @Override
            public void run() {
                try {
                    call(request.type.action, request.registrationId, request.getSubscriptionIds());
                    answer(result, 0, new Intent());
                } catch (Exception e) {
                    // Any exception from call, including a non-200 status, ends up here.
                    // String.valueOf turns a null message into the text "null", so the error extra
                    // is never null.
                    answer(result, 1, new Intent().putExtra("error", String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** Registers the device's registration id with its stored subscriptions at the push API. */
    public static void register() {
        PushSettings settings = SponApplication.getSettings().pushSettings;
        String id = settings.getRegistrationId();
        // The subscriptions are the '#'-separated ids that PushSettings.saveSubscriptions writes
        // under c2dm_subscriptions. A null result means no answer is sent.
        sendRequest(new PushRequest(PushRequest.RequestType.REGISTER, id, settings.getDeviceId(),
                SponApplication.getInstance().getSharedPreferences("push_prefs", 0).getString("c2dm_subscriptions", "")), null);
        // Stored as soon as the request is queued, before the server answers.
        // PushTokenManager.isRegistrationNeeded compares the current id with this value.
        SponApplication.getPreferenceStore().put("pref_push_registered_id", id);
    }

    /** Asks which subscriptions the push API holds for this device: extra "subscriptions". */
    public static void fetchSubscriptions(final PendingIntent result) {
        submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String registrationId = SponApplication.getSettings().pushSettings.getRegistrationId();
                    // Sends the list action with an empty tag array and reads the answer as an
                    // array of objects, each with a sourceId. For example, [{"sourceId":"a"}]
                    // gives [a].
                    JSONArray listed = new JSONArray(call("list", registrationId, new ArrayList<String>()));
                    ArrayList<String> subscriptions = new ArrayList<>();
                    for (int i = 0; i < listed.length(); i++) {
                        subscriptions.add(listed.getJSONObject(i).getString("sourceId"));
                    }
                    answer(result, 0, new Intent().putStringArrayListExtra("subscriptions", subscriptions));
                } catch (Exception e) {
                    answer(result, 1, new Intent().putExtra("error", String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** Drops the requests that have no answer yet (their callers stop waiting). */
    public static void cancelRequests() {
        synchronized (pending) {
            // cancel(true) interrupts a running task, and answer checks that flag, so a request
            // cancelled mid-flight sends no result. Tasks still queued never start.
            for (Future<?> future : pending) future.cancel(true);
            pending.clear();
        }
    }

    private static void submit(Runnable task) {
        synchronized (pending) {
            pending.add(executor.submit(task));
        }
    }

    private static String call(String action, String registrationId, List<String> tags) throws Exception {
        // The body carries the registration id under deviceId and the tags as an array, e.g.
        // {"deviceId":"r1","tagSourceId":["a","b"]}.
        JSONObject body = new JSONObject().put("deviceId", registrationId).put("tagSourceId", new JSONArray(tags));
        // The action is appended after push-api/, so UPDATE's "set" ends the path in push-api/set.
        // The property must therefore end with a slash.
        URL url = new URL(SponApplication.getInstance().getProperty("push_api_base_url") + "push-api/" + action);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 fails the request, including other 2xx codes; the message
            // names the status, e.g. "push API: 503".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("push API: " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(ChapterUtilsKt.readAllBytes(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void answer(PendingIntent result, int code, Intent data) {
        // Nothing is sent when the caller passed no result, or when cancelRequests has interrupted
        // this task.
        if (result == null || Thread.currentThread().isInterrupted()) return;
        try {
            result.send(SponApplication.getInstance(), code, data);
        } catch (PendingIntent.CanceledException e) {
            // the screen that asked is gone
        }
    }

    public static void showNotification(PushMessage message) {
        SponApplication app = SponApplication.getInstance();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on. Creating a channel that already exists leaves it
        // unchanged, so repeating this for every message alters nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, app.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(Intent.ACTION_VIEW)
                .setComponent(new ComponentName(app, "de.tordevo.android.lib.spon.activities.SponWebViewActivity"))
                .putExtra(app.getUrlExtraKey(), message.url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Messages with the same URL share an id. A newer message therefore replaces the older
        // notification, and FLAG_UPDATE_CURRENT with the same request code also replaces its tap
        // intent. Without a URL the id comes from the title, and a null title hashes as "null".
        int id = message.url != null ? message.url.hashCode() : String.valueOf(message.title).hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(R.drawable.default_logo)
                .setContentTitle(message.title)
                .setContentText(message.description)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.description))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Any non-empty sound value turns on the default sound; the value itself is not used.
        if (message.sound != null && !message.sound.isEmpty()) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(id, builder.build());
    }
}
