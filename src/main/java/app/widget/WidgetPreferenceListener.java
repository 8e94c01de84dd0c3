/*
 * Watches shared preferences while the widget configuration screen is open, and requests a widget
 * update for that activity through WidgetUpdater when the small widget's text size or background
 * key changes while the device is connected.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;

import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.widget.WidgetConfigurationActivity;
import de.tordevo.android.app.spon.widget.small_widget.SmallWidgetProvider;

import app.core.WidgetUpdater;

import app.container.AppContainer;

import connectivity.ConnectivityUtils;

public final class WidgetPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final WidgetConfigurationActivity activity;

    public WidgetPreferenceListener(WidgetConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        int id = WidgetConfigurationActivity.DEFAULT_ID;
        // The constants are the receivers, so a null key is ignored like any other key.
        if ("widget_config_textsize_small".equals(key) || "widget_config_small_background".equals(
                        key)) {
            MainApplication application = MainApplication.instance;
            Context localCxt = AppContainer.getInstance().getApplicationContext();
            boolean connected = ConnectivityUtils.isConnected(localCxt);
            // When offline no update is requested; the changed value itself is already stored in
            // the preferences.
            if (connected) {
                WidgetUpdater companion = SmallWidgetProvider.Companion;
                WidgetUpdater.requestWidgetUpdate(this.activity);
            }
        }
    }
}
