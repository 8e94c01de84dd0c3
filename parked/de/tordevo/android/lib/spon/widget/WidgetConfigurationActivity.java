/*
 * Lets the user adjust widget preferences, reports the chosen widget id back to the widget host
 * and then restarts widget updates when it leaves the foreground. onCreate reads the widget id,
 * loads the preference screen and sets an OK result at once; onPostCreate puts a toolbar above the
 * preference list whose navigation button finishes the activity. onPause looks up the placed 4x4,
 * 4x1 and mm widgets and starts the matching update path for whichever kinds exist.
 */
package de.tordevo.android.lib.spon.widget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.SponApplication;

public class WidgetConfigurationActivity extends PreferenceActivity {

    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent has no extras or no id extra, and that
     * value is then what gets returned in the result.
     */
    private int selectedWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            selectedWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        addPreferencesFromResource(R.xml.widgetpreferences);

        // set the result with the selected widget id
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, selectedWidgetId);
        // The OK result is set before any user input, so leaving by back or by the toolbar still
        // returns OK with the widget id; the widget host treats a cancelled configuration as a
        // reason not to add the widget.
        setResult(RESULT_OK, resultValue);

        // remove the widget image preference for Material theme below JELLY_BEAN_MR2 and for pre-ICE_CREAM_SANDWICH
        if (AppSettings.isMaterialTheme() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            PreferenceCategory rootCategory = (PreferenceCategory) getPreferenceScreen().findPreference("pref_updates");
            Preference removable = rootCategory.findPreference("use_images_in_widget");
            rootCategory.removePreference(removable);

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final LinearLayout rootView;

        if (AppSettings.isMaterialTheme()) {
            // status bar colour setup
            if (AppSettings.hasTranslucentStatusBar()) {
                Window w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(getResources().getColor(R.color.default_status_bar_color));
            }
            // Climbs three levels up from the platform list view to reach the LinearLayout that
            // holds it, so the toolbar can be inserted at index 0 above the list; a different
            // platform view tree would make this cast fail.
            LinearLayout parent = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();

            parent.setBackgroundResource(R.color.background);
            rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.widget_preference_toolbar, parent, false);
            parent.addView(rootView, 0);
        } else {

            ViewGroup contentRoot = (ViewGroup) findViewById(android.R.id.content);
            ListView content = (ListView) contentRoot.getChildAt(0);

            // The list is detached and re-added behind the toolbar, so the toolbar, added last, is
            // drawn over the list's top edge.
            contentRoot.removeAllViews();

            rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.widget_preference_toolbar, contentRoot, false);

            int height;
            TypedValue tv = new TypedValue();
            // If the theme resolves actionBarSize, that height in pixels becomes the list's top
            // padding so the first row is not hidden by the toolbar.
            if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            } else {
                // The toolbar has just been inflated and not laid out, so getHeight here returns 0
                // and the list gets no top padding.
                height = rootView.getHeight();
            }

            content.setPadding(0, height, 0, 0);

            contentRoot.addView(content);
            contentRoot.addView(rootView);
        }

        Toolbar bar = (Toolbar) rootView.findViewById(com.google.android.gms.R.id.toolbar);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Restart services after closing configuration.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Widget ids are queried through the application context, separately for each provider
        // class, because each widget size is registered under its own component.
        Context aContext = SponApplication.getInstance().getApplicationContext();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(aContext);
        ComponentName widget_4x4 = new ComponentName(aContext, SponAppWidgetProvider_4x4.class);
        int[] ids_4x4 = widgetManager.getAppWidgetIds(widget_4x4);
        ComponentName widget_4x1 = new ComponentName(aContext, SponAppWidgetProvider_4x1.class);
        int[] ids_4x1 = widgetManager.getAppWidgetIds(widget_4x1);
        if ((ids_4x1 != null && ids_4x1.length > 0) ||
                (ids_4x4 != null && ids_4x4.length > 0)) {
            // One shared update start serves both the 4x1 and 4x4 widgets and runs if either kind
            // has at least one placed instance.
            SponAppWidgetProvider.startUpdates(this);
        }
        ComponentName widget_mm = new ComponentName(aContext, SponAppWidgetProvider_mm.class);
        int[] ids_mm = widgetManager.getAppWidgetIds(widget_mm);
        if (ids_mm != null && ids_mm.length > 0) {
            // For placed mm widgets this sends the mm service its reload action, so closing the
            // settings refreshes their list.
            SponAppWidgetProvider_mm.noWidgetsLeft(this);
        }
    }

}
