/*
 * The settings screen shown while a home screen widget is being configured. onCreate picks a day
 * or night theme and preference XML, stores the widget id from the launch intent, points the
 * preferences at their own shared preferences file and reports RESULT_OK with that id right away.
 * onPostCreate inserts an app bar with a toolbar above the list and colors the status bar and
 * scrim. onResume registers a change listener, and onPause removes it and then asks small and
 * large widgets to refresh. Night mode is checked again in onPostCreate rather than carried over
 * from onCreate.
 */
package de.tordevo.android.app.spon.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.datepicker.l_2;

import de.tordevo.android.app.spon.R;

import app.core.DispatchHandler;
import app.core.WidgetUpdater;

import compat.ToolbarDelegate;

import app.container.AppContainer;

import ui.EdgeToEdgeHelper;

import app.widget.WidgetPreferenceListener;

import util.ConnectivityUtils;

import display.NightModeHelper;
import display.StatusBarHelper;

public class WidgetConfigurationActivity extends PreferenceActivity {

    public static final int DEFAULT_ID = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Stays invalid when the launch intent has no extras or no widget id extra.
     */
    public int appWidgetId = DEFAULT_ID;
    public WidgetPreferenceListener preferenceChangeListener;
    public ToolbarDelegate toolbarHelper;
    public final EdgeToEdgeHelper edgeToEdgeHelper = new EdgeToEdgeHelper();
    public View topScrimView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean isNightMode = NightModeHelper.isNightMode(AppContainer.getApplication());
        if (isNightMode) {
            // setTheme must run before super.onCreate, or the window and views are built with the
            // previous theme.
            setTheme(R.style.NightWidgetConfigTheme);
        } else {
            setTheme(R.style.WidgetConfigTheme);
        }

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        PreferenceManager manager = getPreferenceManager();
        // Set before addPreferencesFromResource, so the preferences read and write
        // <package>_widget_config instead of the default file.
        manager.setSharedPreferencesName(getApplicationContext().getPackageName() + "_widget_config");

        if (isNightMode) {
            addPreferencesFromResource(R.xml.night_widgetpreferences);
        } else {
            addPreferencesFromResource(R.xml.widgetpreferences);
        }

        if (ConnectivityUtils.isEdgeToEdgeSupported()) {
            // Inserted at index 0 of the decor view, so it is drawn beneath the content; its color
            // is set later in onPostCreate.
            topScrimView = getLayoutInflater().inflate(R.layout.top_scrim_standalone, null);
            ((ViewGroup) getWindow().getDecorView()).addView(topScrimView, 0);

            edgeToEdgeHelper.applyEdgeToEdge(this, false);
        }

        // With RESULT_OK set up front, leaving the screen by any path confirms the widget
        // placement to the host, even if nothing was changed.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The listener is live only between onResume and onPause, and onResume creates a new one
        // each time.
        if (preferenceChangeListener != null)
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);

        final Context applicationContext = AppContainer.getApplication().getApplicationContext();
        // This runs on every pause, so settings changes reach widgets when the screen is left.
        // Small widgets get a reset action and large ones a reload, and both run when both kinds
        // exist.
        if (ConnectivityUtils.hasSmallWidgets(applicationContext)) {
            Log.d("SmallWidgetProvider", "resetWidgets");
            WidgetUpdater.sendWidgetAction(this, "ACTION_RESET_WIDGETS");
        }
        if (ConnectivityUtils.hasLargeWidgets(applicationContext)) {
            DispatchHandler.reloadAllWidgets(this);
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        boolean isNightMode = NightModeHelper.isNightMode(AppContainer.getApplication());
        ListView listView = findViewById(android.R.id.list);
        listView.setDivider(null);
        // Relies on PreferenceActivity's list sitting three levels below a LinearLayout; any other
        // hierarchy makes this cast throw.
        LinearLayout parentLayout = (LinearLayout) listView.getParent().getParent().getParent();
        AppBarLayout appBarLayout;
        if (isNightMode) {
            parentLayout.setBackgroundColor(getColor(R.color.night_widget_config_background));
            // Inflated with a parent but not attached, so it gets LinearLayout parameters; it is
            // added at index 0 further down, which places it above the list.
            appBarLayout = (AppBarLayout) LayoutInflater.from(this).inflate(R.layout.night_app_bar_widget_preference, parentLayout, false);
        } else {
            parentLayout.setBackgroundColor(getColor(R.color.widget_config_background));
            appBarLayout = (AppBarLayout) LayoutInflater.from(this).inflate(R.layout.app_bar_widget_preference, parentLayout, false);
        }

        // The same color goes to the status bar and the scrim, so the two match under
        // edge-to-edge.
        int backgroundColor = getColor(isNightMode ? R.color.night_system_bar_background : R.color.system_bar_background);
        
        StatusBarHelper.setStatusBarColor(this, backgroundColor);
        if (ConnectivityUtils.isEdgeToEdgeSupported() && topScrimView != null) {
            View scrimView = topScrimView.findViewById(R.id.top_scrim);
            if (scrimView != null) {
                scrimView.setBackgroundColor(backgroundColor);
            }
        }

        parentLayout.addView(appBarLayout, 0);
        // Runs after the app bar is added, so this lookup can find the toolbar inside it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbarHelper == null) {
            // Created only once, then reused if onPostCreate runs again on the same instance.
            toolbarHelper = new ToolbarDelegate(this, null, null, this);
        }
        toolbarHelper.setSupportActionBar(toolbar);

        // The navigation listener is attached to the toolbar looked up inside the inflated app bar
        // itself.
        Toolbar appBarToolbar = appBarLayout.findViewById(R.id.toolbar);
        appBarToolbar.setNavigationOnClickListener(new l_2(this, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The new listener is bound to this activity and registered on the widget_config
        // preferences chosen in onCreate.
        preferenceChangeListener = new WidgetPreferenceListener(this);
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

}
