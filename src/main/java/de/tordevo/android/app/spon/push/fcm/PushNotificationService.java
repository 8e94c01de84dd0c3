/*
 * Receives Firebase Cloud Messaging messages and token updates. onMessageReceived flattens the
 * message into a string map and optionally unpacks a JSON object held under "data". It requires
 * isFCM to be true and at least one of title, body or url, then builds a PushPayload. Repeats are
 * suppressed by comparing the payload's hash with the one stored under "c2dm.hash", and the
 * notification shows only when push is enabled in the preferences. onNewToken stores the token in
 * the shared preferences and queues one of three WorkManager jobs under a single unique work name,
 * so registration jobs run one after another.
 */
package de.tordevo.android.app.spon.push.fcm;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.container.AppContainer;
import app.datastore.AddStringToSetSuspend;
import app.datastore.DataStoreManager;
import app.datastore.PreferenceKeys;
import app.ui.UrlHelper;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;

import coroutines.BuildersKt;

import flow.FlowUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppPreferences;

import push.PushNotifier;
import push.PushPayload;

import util.StringUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import work.OneTimeWorkRequestBuilder;
import work.WorkRequestBuilder;

import androidx.work.WorkManager;

import workspec.WorkSpec;

public final class PushNotificationService extends FirebaseMessagingService {

    private static final String LOG_TAG_FCM = "FCM_LOGGING";
    /**
     * With APPEND_OR_REPLACE under this name, each new request is chained after pending ones; a
     * chain that already failed or was cancelled is replaced instead of blocking the new request.
     */
    private static final String WORK_NAME_PUSH_DELIVERY_MUTUALLY_EXCLUSIVE = "mutually_exclusive_push_delivery_work";

    public PushNotificationService() {
    }

    /**
     * Treats a missing key, an empty string and the literal text "null" as absent and returns
     * null; for example, {"url": "null"} yields null for "url".
     */
    public static String getNonEmptyValue(
            String key, Map<String, String> data) {
        String value = data.get(key);
        return value == null ||
                value.length() == 0 ||
                value.equals("null") ? null : value;
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String gottenFromTag = remoteMessage.bundle.getString("from");

        Log.d(LOG_TAG_FCM,
                "onMessageReceived from: " + (
                        gottenFromTag != null ?
                                gottenFromTag : "unknown"));

        // The map is built from the raw bundle only when it does not exist yet. Non-String values
        // are left out, as are keys starting with "google." or "gcm." and the "from",
        // "message_type" and "collapse_key" entries.
        if (remoteMessage.data == null) {
            remoteMessage.data = new ArrayMap(0);
            for (String key : remoteMessage.bundle.keySet()) {
                Object value = remoteMessage.bundle.get(key);
                if (value instanceof String
                        && !key.startsWith("google.")
                        && !key.startsWith("gcm.")
                        && !key.equals("from")
                        && !key.equals("message_type")
                        && !key.equals("collapse_key")) {
                    String nonEmptyVal = (String) value;
                    remoteMessage.data.put(key, nonEmptyVal);
                }
            }
        }

        Map<String, String> data = remoteMessage.data;
        // When a "data" entry exists, its JSON object replaces the whole map, so all other
        // top-level keys are dropped; {"data": "{\"title\":\"Hi\",\"isFCM\":\"true\"}"} leaves
        // only title and isFCM.
        if (data.containsKey("data")) {
            Map<String, String> dataTrimmed = new HashMap<>();
            // Kind of custom behaviour, while there's a single field data,
            // containing a JSON structure with key-value pairs
            // e.g.: "{"the_key": "a text", "another_key": "2394585"}"
            String nonTrimmed = data.get("data");
            if (nonTrimmed != null) {
                try {
                    JSONObject jsonRoot = new JSONObject(
                            nonTrimmed.trim());
                    for (
                            Iterator<String> jsonIterator = jsonRoot.keys();
                            jsonIterator.hasNext(); ) {
                        String r = jsonIterator.next();
                        String jsonValue = jsonRoot.getString(r);
                        dataTrimmed.put(r, jsonValue);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            data = dataTrimmed;
        }

        // Logs every entry through getNonEmptyValue, so absent-style values appear as null.
        for (String key : data.keySet()) {
            String nonEmptyValue = getNonEmptyValue(key, data);
            Log.d(LOG_TAG_FCM,
                    key + " -> " + nonEmptyValue);
        }


        String isFcmRaw = getNonEmptyValue("isFCM", data);
        Boolean isFcmValue = null;
        // Boolean.parseBoolean accepts "true" in any letter case; "1" or "yes" gives false, and
        // the message is ignored.
        if (isFcmRaw != null) {
            isFcmValue = Boolean.parseBoolean(isFcmRaw);
        }
        if (isFcmValue == null || !isFcmValue) {
            return;
        }


        String title = getNonEmptyValue("title", data);
        String description = getNonEmptyValue("body", data);
        String url = getNonEmptyValue("url", data);
        String largeImageUrl = getNonEmptyValue("largeImageUrl", data);
        String smallImageUrl = getNonEmptyValue("smallImageUrl", data);
        String subscription = getNonEmptyValue("subscription", data);
        String sound = getNonEmptyValue("sound", data);

        Log.d(LOG_TAG_FCM, "Data: Title: " + title);
        Log.d(LOG_TAG_FCM, "Data: Description: " + description);
        Log.d(LOG_TAG_FCM, "Data: url: " + url);
        Log.d(LOG_TAG_FCM,
                "Data: Large image url: " + largeImageUrl);
        Log.d(LOG_TAG_FCM,
                "Data: Small image url: " + smallImageUrl);
        Log.d(LOG_TAG_FCM, "Data: Subscription: " + subscription);
        Log.d(LOG_TAG_FCM, "Data: Sound: " + sound);


        // At least one of title, body and url must be present; image URLs or a subscription alone
        // produce no notification.
        if (!(title == null &&
                description == null &&
                url == null)) {
            String safeUrl = url;
            if (safeUrl != null) {
                // Each URL is percent-decoded before resolving, so "%2F" becomes "/".
                safeUrl = Uri.decode(safeUrl);
            }

            String largeImageUriString = largeImageUrl;
            if (largeImageUriString != null) {
                largeImageUriString = Uri.decode(largeImageUriString);
            }
            String smallImageUriString = smallImageUrl;
            if (smallImageUriString != null) {
                smallImageUriString = Uri.decode(smallImageUriString);
            }


            PushPayload pushPayload = new PushPayload();
            pushPayload.title = title;
            pushPayload.description = description;
            pushPayload.url = UrlHelper.resolveUrl(safeUrl, null);
            pushPayload.largeImageUrl = UrlHelper.resolveUrl(largeImageUriString, null);
            pushPayload.smallImageUrl = UrlHelper.resolveUrl(smallImageUriString, null);
            pushPayload.subscription = subscription;

            // The sound field is set only below API 26; from API 26 on, notification channels
            // exist and the payload keeps its default.
            if (Build.VERSION.SDK_INT < 26) {
                pushPayload.sound = StringUtils.isEmpty(sound);
            }

            // Handle duplicates
            Boolean showTimubileFlag = false;
            // An equal hash marks the message as a repeat and suppresses it; otherwise the new
            // hash is stored for the next comparison. The stored value defaults to 0, and it is
            // updated even when push display is disabled.
            int intFromPushNotification = pushPayload.hashCode();
            int intSharedPref = AppPreferences.getPreferences().getInt("c2dm.hash", 0);
            Log.d("PushNotifDupliPreventer",
                    "has from incoming push notification: " + intFromPushNotification + " | hash stored in SharedPref : " + intSharedPref);
            if (intFromPushNotification != intSharedPref) {
                SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                editor.putInt("c2dm.hash", intFromPushNotification);
                editor.apply();
                showTimubileFlag = false;
            } else {
                showTimubileFlag = true;
            }


            // Either preference being true enables display.
            Boolean pushReceivePreferenceEnabled = AppPreferences.getPreferences().getBoolean("c2dm", false)
                    || AppPreferences.getPreferences().getBoolean("subscribe_ethinking_test", false);
            if (pushReceivePreferenceEnabled && !showTimubileFlag) {
                String trackingTag = null;
                // Only the "sp_spiegel_issue" subscription gets a tag ("bottom_print"); every
                // other message passes a null tag to the notifier.
                if ("sp_spiegel_issue".equals(subscription)) {
                    trackingTag = "bottom_print";
                }

                if (trackingTag != null && !(trackingTag.length() == 0)) {
                    DataStoreManager dataStoreManager = AppContainer.getApplication().getDataStoreManager();
                    // Adds the tag to the bottomNavigationBadges set asynchronously on the data
                    // store's scope; the notification is shown without waiting for that write.
                    BuildersKt.launch(
                            dataStoreManager.scope,
                            null,
                            null,
                            new AddStringToSetSuspend(
                                    dataStoreManager,
                                    this,
                                    PreferenceKeys.bottomNavigationBadges,
                                    trackingTag,
                                    null),
                            3);
                }
                PushNotifier.showNotification(pushPayload,
                        trackingTag);
            }
        }
    }

    @Override
    public final void onNewToken(String newToken) {
        Log.d(LOG_TAG_FCM,
                "onNewToken");
        boolean needToRegisterInitialDefaultTags =
                AppPreferences.getPreferences().getBoolean(
                        "push_is_initial_default_tags_pending", false);

        // The first token after the pending flag was set records the token, marks it as seen and
        // clears the flag, so later token updates take the else branch; then it queues the
        // default-tag registration.
        if (needToRegisterInitialDefaultTags) {
            Log.d(LOG_TAG_FCM,
                    "#registerInitialDefaultTagsIfPending (yes)");
            SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
            editor.putString("new_c2dm_token", newToken);
            editor.apply();
            editor = AppPreferences.getPreferences().edit();
            editor.putBoolean("fcm_has_seen_fcm_token", true);
            editor.apply();
            editor = AppPreferences.getPreferences().edit();
            editor.putBoolean("push_is_initial_default_tags_pending", false);
            editor.apply();

            // The new token reaches the worker as input data under "fcm_device_token".
            Map<String, Object> inputData = new LinkedHashMap<>();
            inputData.put("fcm_device_token", newToken);

            WorkRequestBuilder requestBuilder =
                    new OneTimeWorkRequestBuilder(RegisterDefaultPushTagsWorker.class);
            Data workData = new Data(inputData);
            FlowUtils.validate(workData);
            ((WorkSpec) requestBuilder.workSpec).input = workData;
            OneTimeWorkRequest work = (OneTimeWorkRequest)
                    ((OneTimeWorkRequestBuilder) requestBuilder.getThisObject()).build();

            WorkManager.getInstance(AppContainer.getApplication())
                    .enqueueUniqueWork(
                            WORK_NAME_PUSH_DELIVERY_MUTUALLY_EXCLUSIVE,
                            ExistingWorkPolicy.APPEND_OR_REPLACE, work
                    );

        } else {
            Log.d(LOG_TAG_FCM,
                    "#registerInitialDefaultTagsIfPending (no)");

            Log.d(LOG_TAG_FCM,
                    "#syncPushTagsBasedOnDeviceToken");
            // Read before the writes below, so it holds the value stored before this call; it is
            // used both for the change check and as previous_token.
            String deviceToken = AppPreferences.getFcmToken();
            boolean fcmHasSeenToken =
                    AppPreferences.getPreferences().getBoolean("fcm_has_seen_fcm_token", false);
            boolean fcmTokenWasChanged = !newToken.equals(deviceToken);

            // Nothing happens when the token equals the stored one and has already been seen; a
            // changed token or a first sighting is stored and synced.
            if (!fcmTokenWasChanged && fcmHasSeenToken) {
                // token unchanged and already seen
            } else {
                SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                editor.putString("new_c2dm_token", newToken);
                editor.apply();
                if (!fcmHasSeenToken) {
                    editor = AppPreferences.getPreferences().edit();
                    editor.putBoolean("fcm_has_seen_fcm_token", true);
                    editor.apply();
                }

                // With a stored previous token, RelocatePushTagsWorker receives both tokens; with
                // none, RefreshPushTagsWorker receives only the new one.
                if (!StringUtils.isEmpty(deviceToken)) {
                    // re-locate push registration

                    Map<String, Object> builder = new LinkedHashMap<>();
                    builder.put("fcm_device_token", newToken);
                    builder.put("previous_token", deviceToken);

                    WorkRequestBuilder requestBuilder =
                            new OneTimeWorkRequestBuilder(RelocatePushTagsWorker.class);
                    Data workData = new Data(builder);
                    FlowUtils.validate(workData);
                    ((WorkSpec) requestBuilder.workSpec).input = workData;
                    OneTimeWorkRequest work = (OneTimeWorkRequest)
                            ((OneTimeWorkRequestBuilder) requestBuilder.getThisObject()).build();

                    WorkManager.getInstance(AppContainer.getApplication())
                            .enqueueUniqueWork(
                                    WORK_NAME_PUSH_DELIVERY_MUTUALLY_EXCLUSIVE,
                                    ExistingWorkPolicy.APPEND_OR_REPLACE, work
                            );
                } else {
                    // no previous token: refresh push registration

                    Map<String, Object> builder = new LinkedHashMap<>();
                    builder.put("fcm_device_token", newToken);

                    WorkRequestBuilder requestBuilder =
                            new OneTimeWorkRequestBuilder(RefreshPushTagsWorker.class);
                    Data workData = new Data(builder);
                    FlowUtils.validate(workData);
                    ((WorkSpec) requestBuilder.workSpec).input = workData;
                    OneTimeWorkRequest work = (OneTimeWorkRequest)
                            ((OneTimeWorkRequestBuilder) requestBuilder.getThisObject()).build();

                    WorkManager.getInstance(AppContainer.getApplication())
                            .enqueueUniqueWork(
                                    WORK_NAME_PUSH_DELIVERY_MUTUALLY_EXCLUSIVE,
                                    ExistingWorkPolicy.APPEND_OR_REPLACE, work
                            );
                }
            }
        }
    }
}
