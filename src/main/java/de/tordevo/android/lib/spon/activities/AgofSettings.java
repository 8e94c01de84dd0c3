/*
 * Loads the preference screen from R.xml.preferences and reacts to the "ga" and "firebase"
 * switches: turning one off disables its tracking service at once, and turning it on enables it
 * five seconds later. A footer button opens the "/app/datenschutz" page in SponWebViewActivity.
 * onPostCreate then places a toolbar above the list, either by inserting it into the existing
 * hierarchy or by overlaying it and padding the list down. The toolbar's navigation finishes the
 * activity.
 */
package de.tordevo.android.lib.spon.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;

public class AgofSettings extends PreferenceActivity {
    /**
     * One listener instance is shared by both switches and is built in onCreate before it is
     * attached.
     */
    private Preference.OnPreferenceChangeListener preferenceChangeListener = null;
    /**
     * Holds pending delayed enables, each tagged with its service name as the token, so that a
     * later switch-off can cancel just that service's request.
     */
    private final Handler enableHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

        preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Log.d(AgofSettings.class.getSimpleName(), "Setting " + preference.getKey() + " changed to " + newValue);

                // Non-Boolean values trigger nothing here, but they are still accepted because the
                // method returns true below.
                if (newValue instanceof  Boolean) {
                    String service = null;

                    // Maps a preference key to a tracker service name; any other key leaves
                    // service null and nothing is sent.
                    if (preference.getKey().equals("firebase")) {
                        service = "firebase_analytics";
                    } else if (preference.getKey().equals("ga")) {
                        service = "google_analytics";
                    }

                    if (service != null) {
                        if (!((Boolean) newValue).booleanValue()) {
                            // Dropping the pending enable first keeps a quick on-then-off from
                            // flipping back. Example: on at 0 s queues an enable for 5 s; off at 2
                            // s removes it and disables immediately, so the service stays off.
                            enableHandler.removeCallbacksAndMessages(service);
                            Tracker2.init();
                            Tracker2.disable(service);
                        } else {
                            // service is assigned more than once, so it is not effectively final
                            // and cannot be captured by the inner class; this final copy can.
                            final String finalService = service;
                            // The token argument is what lets removeCallbacksAndMessages(service)
                            // find this runnable. The time is on the uptime clock, which does not
                            // advance while the device is in deep sleep.
                            enableHandler.postAtTime(new Runnable() {
                                @Override
                                public void run() {
                                    Tracker2.init();
                                    Tracker2.enable(finalService);
                                }
                            }, finalService, SystemClock.uptimeMillis() + 5000);
                        }
                    }
                }

                // Returning true lets the preference persist the new value whatever the tracking
                // branch did.
                return true;
            }
        };

        // findPreference returns null if the XML lacks the key; that switch then simply has no
        // listener.
        Preference gaPref = getPreferenceScreen().findPreference("ga");
        if (gaPref != null) {
            gaPref.setOnPreferenceChangeListener(preferenceChangeListener);
        }

        Preference firebasePref = getPreferenceScreen().findPreference("firebase");
        if (firebasePref != null) {
            firebasePref.setOnPreferenceChangeListener(preferenceChangeListener);
        }

        Button datenschutzButton = new Button(this);
        datenschutzButton.setText(R.string.preferences_button_datenschutz);
        datenschutzButton.setTextColor(getResources().getColor(R.color.white));

        // On API 11 to 20, the platform default button drawable is tinted by multiplying it with
        // dark_home. On other versions, the LightingColorFilter multiplies red and green by 0 and
        // blue by 2/255, which leaves almost nothing, then adds dark_home. The background
        // therefore ends up close to plain dark_home.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            Drawable datenschutzBackground = getResources().getDrawable(android.R.drawable.btn_default);
            datenschutzBackground.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.dark_home), PorterDuff.Mode.MULTIPLY));

            datenschutzButton.setBackgroundDrawable(datenschutzBackground);
            datenschutzButton.setVisibility(View.VISIBLE);
        } else {
            LightingColorFilter colorFilter = new LightingColorFilter(0x00000002, getResources().getColor(R.color.dark_home));
            Drawable drawable = datenschutzButton.getBackground();

            drawable.setColorFilter(colorFilter);
        }

        // Inside the anonymous listener, this would refer to the listener, so the activity is
        // captured here for the Intent.
        final Context context = this;
        datenschutzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SponWebViewActivity.class);
                final String url = UrlUtils.resolveUrl("/app/datenschutz");
                intent.putExtra(SponApplication.getInstance().getUrlExtraKey(), url);

                startActivity(intent);
            }
        });

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.addView(datenschutzButton);

        getListView().addFooterView(linearLayout);
    }

    @Override
    @TargetApi(21)
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);

        LinearLayout linearLayout;
        // Both branches inflate the same toolbar layout into linearLayout, which is then used
        // below to find the toolbar.
        if (AppSettings.usesToolbarLayout()) {
            /* take care of dark status bar and set the corresponding color for it */
            if (AppSettings.supportsColoredStatusBar()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.default_status_bar_color));
            }

            View listView = findViewById(android.R.id.list);
            // Climbs exactly three parents from the list to reach a LinearLayout root, so it
            // relies on PreferenceActivity's own view nesting and fails with a cast error if that
            // differs.
            LinearLayout rootLinearLayout = (LinearLayout) listView.getParent().getParent().getParent();

            rootLinearLayout.setBackgroundResource(R.color.background);

            linearLayout = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.agof_settings_preference_toolbar, rootLinearLayout, false);

            // Index 0 puts the toolbar above the list rather than after it.
            rootLinearLayout.addView(linearLayout, 0);
        } else {
            ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
            // Assumes the content frame's first child is the preference ListView.
            ListView content = (ListView) root.getChildAt(0);

            // The list is re-added first and the toolbar second, so the toolbar draws over the
            // list's top. The top padding, one action-bar height, moves the list content below it.
            root.removeAllViews();

            linearLayout = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.agof_settings_preference_toolbar, root, false);

            int height;
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            } else {
                height = linearLayout.getHeight();
            }

            content.setPadding(0, height, 0, 0);

            root.addView(content);
            root.addView(linearLayout);
        }

        // Navigation clicks only finish this screen; no result is set.
        Toolbar toolbar = (Toolbar) linearLayout.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
