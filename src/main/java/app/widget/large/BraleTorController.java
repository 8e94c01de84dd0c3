package app.widget.large;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.SplashScreenActivity;
import de.tordevo.android.app.spon.widget.WidgetConfigurationActivity;
import de.tordevo.android.app.spon.widget.large_widget.BraleTorProvider;
import de.tordevo.android.app.spon.widget.large_widget.BraleTorRemoteViewsService;

import views.WidgetViewUtils;
import app.widget.WidgetBackground;
import tasks.DelayedUpdateTask;
import large.FeedLoadTask;
import app.container.AppContainer;
import app.prefs.AppPreferences;
import controller.WidgetController;
import utils.ConnectivityUtils;
import strings.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BraleTorController extends WidgetController {

   /**
    * Time between widget updates if enabled
    */
   private static final int WIDGET_LOAD_INTERVAL = 1000 * 60 * 5;

   private static final String ACTION_LOAD_DATA = "ACTION_LOAD_DATA";
   private static final String ACTION_LOAD_DATA_FORCE = "ACTION_LOAD_DATA_FORCE";

   /**
    * Flag indicating whether the initial load is done - if true, the widget has added an alarm to for the next load
    */
   public boolean initialLoadDone;
   /**
    * Time of last update start
    */
   public long lastUpdateTime;
   /**
    * Lock for busy processing
    */
   public int busyCount;
   /**
    * False if the last data load failed
    */
   public boolean loadOk;
   /**
    * List of newsfeed items
    */
   public List items;
   /**
    * State
    */
   public int state;

   // ===========================================================
   // Singleton stuff
   // ===========================================================

   public static BraleTorController instance;

   /**
    * Returns the singleton instance of this controller.
    *
    * @param pContext the {@link Context} of the hosting application
    * @return the {@link BraleTorController} instance
    */
   public static synchronized BraleTorController getInstance(Context pContext) {
      if (instance == null) {

         Log.d("c", "init new BraleTorController");

         // Fields are set on the new instance before the timer starts, because startTimer may send
         // the load broadcast right away.
         instance = new BraleTorController();

         instance.lastUpdateTime = 0;
         instance.items = new ArrayList<>();
         instance.initialLoadDone = false;
         instance.state = 0;
         instance.loadOk = true;
         instance.busyCount = 0;

         Log.d("c", "New widget controller.");

         // The first caller's context is kept for the lifetime of the singleton; later callers'
         // contexts are ignored until tearDown.
         instance.context = pContext;
         instance.startTimer();

      }

      return instance;
   }

   /**
    * Marks a data load as finished, stores its result and refreshes the widgets.
    *
    * @param pController the controller whose load finished
    * @param pOk flag indicating whether the load succeeded
    */
   public static void onLoadFinished(BraleTorController pController, boolean pOk) {
      // Locks the same monitor as the synchronized instance methods, so the count, the result flag
      // and the redraw change together.
      synchronized (pController) {
         // Must be called exactly once per FeedLoadTask started by updateData, or busyCount drifts
         // away from zero.
         pController.busyCount--;
         pController.loadOk = pOk;
         pController.refreshWidgets();
      }
   }

   /**
    * Maps the selected feed indices to the configured feed URLs.
    *
    * @param pController the controller holding the selection
    * @return the feed URLs, or null if no feeds are selected
    */
   public static String[] getFeedUrls(BraleTorController pController) {
      String[] selected = pController.getSelectedFeeds();
      String[] allFeeds = ((Context) pController.context).getResources().getStringArray(R.array.rssFeeds);
      String[] urls;
      if (selected != null) {
         urls = new String[selected.length];
      }
      else {
         urls = null;
      }
      if (urls != null) {
         // Each selected entry is a decimal index into the rssFeeds array. Example: "0" and "2"
         // pick the first and third feed URLs. Text that is not a number or an index out of range
         // throws here.
         for (int i = 0; i < selected.length; i++) {
            urls[i] = allFeeds[Integer.parseInt(selected[i])];
         }
      }
      return urls;
   }

   /**
    * Returns the configured maximum number of items shown in the widget.
    */
   public static int getMaxItems(BraleTorController pController) {
      // Throws NumberFormatException if the stored value is not a decimal integer.
      return Integer.parseInt(AppPreferences.getString("widget_config_max_items", "20"));
   }

   public PendingIntent createActionIntent(int pCode, String pAction) {
      Intent i = new Intent((Context) this.context, BraleTorProvider.class);
      i.setAction(pAction);
      // The request code tells apart the broadcasts that share this provider class, and
      // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same code and action.
      return PendingIntent.getBroadcast((Context) this.context, pCode, i, ConnectivityUtils.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
   }

   /**
    * Returns true if the controller is busy
    */
   public synchronized boolean isBusy() {
      return busyCount > 0;
   }

   /**
    * Returns true if the last data load failed
    */
   public synchronized boolean hasError() {
      return !loadOk;
   }

   /**
    * Update the data being displayed. Executes update in background and sends call backs to inform views of updates.
    *
    * @param pForce flag indicating whether a forced refresh should be performed
    */
   public synchronized void updateData(boolean pForce) {
      long ts = SystemClock.elapsedRealtime();
      // The interval preference is in milliseconds and the check fires up to one second early, so
      // an alarm that arrives slightly before the interval ends still loads. Example: with the
      // default 300000 and a last update at 1000000, loading starts at 1299000 or later. A zero
      // lastUpdateTime always loads.
      if (pForce || this.needsRefresh() || lastUpdateTime == 0 || (ts >= lastUpdateTime + Integer.parseInt(AppPreferences.getString("widget_config_update_interval", "300000")) - 1000)) {
         // Only one load runs at a time; busyCount goes back down in onLoadFinished, so any load
         // that never reports back keeps the widgets busy for good.
         if (isBusy() == false) {
            busyCount++;
            // The error flag is cleared before the forced refresh, so the busy layout is shown
            // instead of the previous error layout.
            loadOk = true;
            if (pForce) {
               this.refreshWidgets();
            }

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(ts);
            String msg = "Fetching new data for widgets at " + DateFormat.format("HH:mm:ss", cal).toString();
            Log.d("c", msg);
            // The start time is recorded even if the load then fails, so the next unforced attempt
            // waits a full interval.
            lastUpdateTime = ts;

            new FeedLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
         }
         else {
            Log.d("c", "No update - busy");
         }
      }
      else {
         Calendar curCal = Calendar.getInstance();
         curCal.setTimeInMillis(ts);
         String nowStr = DateFormat.format("HH:mm:ss", curCal).toString();
         Calendar lastUpdateCal = Calendar.getInstance();
         lastUpdateCal.setTimeInMillis(lastUpdateTime);
         String lastUpdateStr = DateFormat.format("HH:mm:ss", lastUpdateCal).toString();
         Log.d("c", "No update. Time: " + nowStr + " - last update: " + lastUpdateStr);
      }
   }

   /**
    * Helper for updating busy views of all widget instances of this type
    *
    * @param pAllWidgetsArray array of the instantiated widget ids
    */
   public void showBusy(int[] pAllWidgetsArray) {
      AppWidgetManager manager = AppWidgetManager.getInstance((Context) this.context);

      RemoteViews views = null;
      // One RemoteViews is built per widget, but only the last one is pushed to every id, so every
      // widget gets the last id's settings extra. An empty array leaves views null.
      for (int aWidgetId : pAllWidgetsArray) {

         views = new RemoteViews(((Context) this.context).getPackageName(), R.layout.appwidget_large_busy);

         // Register an onClickListener on settings icon
         Intent intent = new Intent((Context) this.context, WidgetConfigurationActivity.class);
         intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, aWidgetId);
         intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

         PendingIntent settingsPending = PendingIntent.getActivity((Context) this.context, 1002, intent, ConnectivityUtils.pendingIntentFlags(0));
         views.setOnClickPendingIntent(R.id.widgetsettings, settingsPending);

         // Starting the main app from the title
         Intent startMainIntent = new Intent((Context) this.context, SplashScreenActivity.class);
         PendingIntent pendingStartMain = PendingIntent.getActivity((Context) this.context, 1006, startMainIntent, ConnectivityUtils.pendingIntentFlags(0));
         views.setOnClickPendingIntent(R.id.widgetapparea, pendingStartMain);

         // Set background
         WidgetViewUtils.applyBackground(views, this.getBackground());

      }

      manager.updateAppWidget(pAllWidgetsArray, views);
   }

   /**
    * Helper for updating content views of all widget instances of this type
    *
    * @param pAllWidgetsArray array of the instantiated widget ids
    */
   public void showContent(int[] pAllWidgetsArray) {
      AppWidgetManager manager = AppWidgetManager.getInstance((Context) this.context);

      // The -1 default stands for an unconfigured widget, and nothing is drawn in that case.
      int updateInterval = Integer.parseInt(AppPreferences.getString("widget_config_update_interval", "-1"));
      if (updateInterval == -1) {
         Log.d("c", "showContent: no configuration - skipping update.");
         return;
      }
      Log.d("c", "showContent: updating " + pAllWidgetsArray.length + " widget(s).");

      RemoteViews views;
      for (int i = 0; i < pAllWidgetsArray.length; i++) {

         Intent serviceIntent = new Intent((Context) this.context, BraleTorRemoteViewsService.class);
         serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pAllWidgetsArray[i]);
         // Putting the intent's own URI in its data keeps the service intents of different widget
         // ids from matching as equal, so each widget gets its own adapter.
         serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

         // Construct the RemoteViews object
         views = new RemoteViews(((Context) this.context).getPackageName(), R.layout.appwidget_large);

         views.setRemoteAdapter(R.id.newsList, serviceIntent);
         views.setEmptyView(R.id.newsList, R.id.newsListEmpty);

         // Register pending intent for clicking the list item
         Intent openDetail = new Intent();
         openDetail.setPackage(((Context) this.context).getPackageName());
         // The request code changes per widget index, in steps of ten from 1007.
         PendingIntent pendingOpenDetail = PendingIntent.getActivity((Context) this.context, 1007 + i * 10, openDetail, ConnectivityUtils.needsMutableFlag() ?
               301989896 : 268435464);
         // FIXME do not use placeholder variable here
         PendingIntent ph = pendingOpenDetail;
         views.setPendingIntentTemplate(R.id.newsList, ph);

         // Register an onClickListener on refresh action
         views.setOnClickPendingIntent(R.id.widgetrefresh, this.createActionIntent(23456, ACTION_LOAD_DATA_FORCE));

         // Register an onClickListener on settings action
         Intent intent = new Intent((Context) this.context, WidgetConfigurationActivity.class);
         intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pAllWidgetsArray[i]);
         intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
         PendingIntent settingsPending = PendingIntent.getActivity((Context) this.context, 1002, intent, ConnectivityUtils.pendingIntentFlags(0));
         views.setOnClickPendingIntent(R.id.widgetconfigarea, settingsPending);

         // Starting the main app from the title
         Intent startMainIntent = new Intent((Context) this.context, SplashScreenActivity.class);
         PendingIntent pendingStartMain = PendingIntent.getActivity((Context) this.context, 1006, startMainIntent, ConnectivityUtils.pendingIntentFlags(0));
         views.setOnClickPendingIntent(R.id.widgetapparea, pendingStartMain);

         // Set background
         WidgetViewUtils.applyBackground(views, this.getBackground());

         // Instruct the widget manager to update the widget
         manager.updateAppWidget(pAllWidgetsArray[i], views);
      }

      // Schedule a delayed update job for the widgets
      ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
      DelayedUpdateTask task = new DelayedUpdateTask();
      task.widgetIds = pAllWidgetsArray;
      task.context = (Context) this.context;
      scheduledExecutorService.schedule(task, 200, TimeUnit.MILLISECONDS);
      scheduledExecutorService.shutdown();
   }

   /**
    * Helper for updating error views of all widget instances of this type
    *
    * @param pAllWidgetsArray array of the instantiated widget ids
    */
   public void showError(int[] pAllWidgetsArray) {
      AppWidgetManager manager = AppWidgetManager.getInstance((Context) this.context);

      RemoteViews views = null;
      for (int aWidgetId : pAllWidgetsArray) {

         views = new RemoteViews(((Context) this.context).getPackageName(), R.layout.appwidget_large_error);

         // Register the reload action
         views.setOnClickPendingIntent(R.id.mmWidgetReload, this.createActionIntent(1007, "ACTION_RESET_WIDGETS"));

         // Register an onClickListener on settings icon
         Intent intent = new Intent((Context) this.context, WidgetConfigurationActivity.class);
         intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, aWidgetId);
         intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

         PendingIntent settingsPending = PendingIntent.getActivity((Context) this.context, 1002, intent, ConnectivityUtils.pendingIntentFlags(0));
         views.setOnClickPendingIntent(R.id.widgetsettings, settingsPending);

         // Starting the main app from the title
         Intent startMainIntent = new Intent((Context) this.context, SplashScreenActivity.class);
         PendingIntent pendingStartMain = PendingIntent.getActivity((Context) this.context, 1006, startMainIntent, ConnectivityUtils.pendingIntentFlags(0));
         views.setOnClickPendingIntent(R.id.widgetapparea, pendingStartMain);

         // Set background
         WidgetViewUtils.applyBackground(views, this.getBackground());

      }

      manager.updateAppWidget(pAllWidgetsArray, views);
   }

   /**
    * Start the timer for update data in the background (if enabled).
    */
   public synchronized void startTimer() {
      if (ConnectivityUtils.shouldScheduleUpdates((Context) this.context)) {
         AlarmManager alarmManager = (AlarmManager) ((Context) this.context).getSystemService(Context.ALARM_SERVICE);
         PendingIntent serviceIntent = this.createActionIntent(473761844, ACTION_LOAD_DATA);
         // The first start sends the load at once and puts the first alarm a full interval later.
         // Later starts let the alarm fire immediately.
         if (initialLoadDone == false) {
            try {
               serviceIntent.send();
            }
            catch (PendingIntent.CanceledException e) {
               Log.d("c", "initial feed loading failed for large widget: " + e.getMessage());
            }
            finally {
               // Set in finally so that a cancelled intent does not cause a resend on the next
               // start.
               initialLoadDone = true;
            }
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + WIDGET_LOAD_INTERVAL, WIDGET_LOAD_INTERVAL, serviceIntent);
         }
         else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), WIDGET_LOAD_INTERVAL, serviceIntent);
         }

         Log.d("c", "Timer started. Now loading data.");

      }
   }

   /**
    * Stop the timer for updating in the background (if running).
    */
   public synchronized void stopTimer() {
      AlarmManager alarmManager = (AlarmManager) ((Context) this.context).getSystemService(Context.ALARM_SERVICE);
      PendingIntent serviceIntent = this.createActionIntent(473761844, ACTION_LOAD_DATA);
      // Cancelling the PendingIntent and removing the alarm that holds it both stop later
      // broadcasts.
      serviceIntent.cancel();
      alarmManager.cancel(serviceIntent);
      Log.d("c", "Timer stopped.");
   }

   /**
    * Tears down the instance. Stops timers and sets the instance to null to allow garbage collection.
    */
   public static synchronized void tearDown() {
      if (instance != null) {
         Log.d("c", "tearing down large controller");
         instance.stopTimer();
         // Clearing the singleton lets the next getInstance build a fresh controller and start the
         // timer again.
         instance = null;
      }
   }

   /**
    * Updates all instances of the widgets provided views should be updated, depending on the current state and the progress.
    */
   public synchronized void refreshWidgets() {
      AppWidgetManager manager = AppWidgetManager.getInstance((Context) this.context);
      String widgetName = BraleTorProvider.class.getName();
      ComponentName widget = new ComponentName((Context) this.context, widgetName);
      int[] widgetsIdArray = manager.getAppWidgetIds(widget);

      // An error has priority over busy, and busy has priority over content.
      if (this.hasError()) {
         Log.d("c", "Error large widget");
         this.showError(widgetsIdArray);
      }
      else {
         if (this.isBusy()) {
            Log.d("c", "Busy large widget");
            this.showBusy(widgetsIdArray);
         }
         else {
            Log.d("c", "Updating " + widgetsIdArray.length + " large widgets");
            this.showContent(widgetsIdArray);
         }
      }
   }

   /*
    * Getters / Setters
    */

   /**
    * Get a copy of the current list of items for this widget instance
    *
    * @return array copy
    */
   public synchronized ArrayList getItemsCopy() {
      return new ArrayList(this.items);
   }

   public synchronized ImageSize getImageSize() {
      String sz = AppPreferences.getString("widget_config_image_size", null);
      Resources res = AppContainer.getApplication().getResources();
      String[] smallLarge = res.getStringArray(R.array.imageSizeValues);
      // Compares against entries 1 and 2 of imageSizeValues. Any other value, including a missing
      // one, means SMALL.
      return StringUtils.areEqual(smallLarge[1], sz) ? ImageSize.LARGE : StringUtils.areEqual(smallLarge[2], sz) ? ImageSize.NONE : ImageSize.SMALL;
   }

   public synchronized WidgetBackground getBackground() {
      String id = AppPreferences.getString("widget_config_large_background", null);
      return WidgetBackground.fromValue(id);
   }

}
