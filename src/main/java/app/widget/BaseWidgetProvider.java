/*
 * Base for the app's widget providers that keeps the platform's delete handling and logs how many
 * widgets were removed; onDeleted is final, so subclasses cannot override it.
 */
package app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.util.Log;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d("BaseWidgetProvider", this.getClass().getSimpleName() + "::onDeleted: deleted " + appWidgetIds.length + " widget(s).");
    }
}
