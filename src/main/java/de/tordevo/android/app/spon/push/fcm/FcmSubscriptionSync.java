/*
 * Builds the device's complete tag list from the stored tags and the new choice, then saves it
 * under a fresh key. It then queues a worker that reads that key along with the token and the
 * toast mode. All push registration work shares one unique work name, so requests run one after
 * another in the order they were queued.
 */
package de.tordevo.android.app.spon.push.fcm;

import android.content.Context;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.container.AppContainer;
import app.prefs.AppPreferences;
import app.widget.ToastMessage;

import de.tordevo.android.app.spon.R;

import oa.SubscriptionCategory;

import push.DeliveryMode;

/**
 * Hands the subscriptions chosen on the older push settings screens to the push registration:
 * RegisterAbsolutePushTagsWorker, in turn with the other push work.
 */
public final class FcmSubscriptionSync {
    private FcmSubscriptionSync() {
    }

    /**
     * Registers the device's tags: those of other categories stay as they are, those of this
     * category become the given ids. Without a device token nothing is registered and, unless the
     * mode is NEVER, the user is told.
     */
    public static void submit(List<String> ids, SubscriptionCategory category, DeliveryMode mode) {
        Context context = AppContainer.getApplication();
        String token = AppPreferences.getPushToken();
        // An empty token counts as no token.
        if (token == null || token.isEmpty()) {
            if (mode != DeliveryMode.NEVER) {
                Toast.makeText(context, new ToastMessage(context.getString(R.string.push_failure_configure)), Toast.LENGTH_LONG).show();
            }
            return;
        }
        ArrayList<String> tags = new ArrayList<>();
        // Worked example: for EDITORIAL, with stored tags E1 and T1 (editorial and team prefixes)
        // and ids [E2], E1 is dropped and T1 kept, giving [T1, E2].
        for (Object tag : AppPreferences.getSubscribedTags()) {
            if (!inCategory((String) tag, category)) {
                tags.add((String) tag);
            }
        }
        for (String id : ids) {
            // Skips ids already in the list, so no id is added twice.
            if (!tags.contains(id)) {
                tags.add(id);
            }
        }
        // A random key per call keeps a queued request's tag list from being overwritten by a
        // later call.
        String key = UUID.randomUUID().toString();
        AppPreferences.saveTags(key, tags);
        Data input = new Data.Builder()
                .putString("fcm_device_token", token)
                .putString("toast_behavior", mode.name())
                .putString("shared_prefs_key_postfix", key)
                .build();
        // APPEND_OR_REPLACE queues behind pending work of the same name, or starts a new chain
        // when that work failed or was cancelled.
        WorkManager.getInstance(context).enqueueUniqueWork("mutually_exclusive_push_delivery_work",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                new OneTimeWorkRequest.Builder(RegisterAbsolutePushTagsWorker.class).setInputData(input).build());
    }

    /** Editorial tags for the editorial category, team and match tags for the sports ones. */
    private static boolean inCategory(String tag, SubscriptionCategory category) {
        // Any other category matches both sports prefixes, so a team or match submission replaces
        // all sports tags.
        if (category == SubscriptionCategory.EDITORIAL) {
            return tag.startsWith(SubscriptionCategory.EDITORIAL.getPrefix());
        }
        return tag.startsWith(SubscriptionCategory.SPORTS_TEAM.getPrefix())
                || tag.startsWith(SubscriptionCategory.SPORTS_MATCH.getPrefix());
    }
}
