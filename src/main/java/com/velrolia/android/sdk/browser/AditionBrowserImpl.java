/*
 * Starts AditionActivity with the URL in the "url" extra, from whatever context the SDK was given.
 */
package com.velrolia.android.sdk.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velrolia.android.sdk.AditionActivity;

/** The SDK's own browser: the landing page opens in {@link AditionActivity}. */
public class AditionBrowserImpl implements AditionBrowser {
    private final Context context;

    public AditionBrowserImpl(Context context) {
        this.context = context;
    }

    @Override
    public void openBrowserForAd(String url) {
        Intent intent = new Intent(context, AditionActivity.class).putExtra("url", url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
