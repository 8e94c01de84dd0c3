/*
 * Packs many unrelated small jobs into one Runnable. The integer kind chosen at construction
 * selects which body run() executes, and the two untyped fields primary and secondary carry that
 * body's inputs, cast to whatever types the chosen case expects. The jobs cover task-result
 * plumbing (kinds 0 to 3), serial-executor release, billing timeouts and callbacks, API sign-in
 * and connection steps, first-draw tracking, media-browser reloads, widget refreshes, preference
 * loading and app set ID storage, and kinds outside 0 to 27 dispatch an event. Most cases read
 * their payload once and return, while kind 16 loops and rewrites primary so this same object can
 * be re-dispatched to continue. Callers must pair each kind with payloads of the matching types,
 * because a mismatch fails only at the cast inside run().
 */
package app.task;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;
import android.security.NetworkSecurityPolicy;
import android.support.v4.media.session.MediaSessionCompat.Token;
import android.support.v4.media.session.s_2;
import android.util.Log;
import android.view.View;

import ads.client.AdViewHost;
import ads.client.AdsSettings;

import adslog.AdLog;

import adsruntime.AdRuntime;

import adsutil.AdLogger;
import adsutil.AdPreferenceManager;

import apiclient.ApiClient;

import apimanager.ApiConnection;
import apimanager.ApiKey;
import apimanager.ApiManager;
import apimanager.SignInCoordinator;

import app.billing.BillingTaskHandler;

import app.core.MeasurementComponent;
import app.core.MeasurementLogger;
import app.core.MeasurementRuntime;
import app.core.TriggerUri;

import app.delegate.DelegateHolder;

import app.support.OverlayController;

import appset.AppSetException;
import app.shared.MultiHolder;

import appsetid.AppSetIdInfo;

import app.support2.BillingClient;
import billing.BillingResults;
import billing.BillingStatus;
import billing.ProductListener;
import billing.QueryListener;
import billing.ResultConsumer;

import browser.BrowserService;
import browser.BrowserServiceImpl;
import browser.ConnectionRecord;

import collection.ArrayIterator;
import collection.KeySet;

import com.google.android.gms.internal.ads.f7_2;
import com.google.android.gms.internal.ads.fl;
import com.google.android.gms.internal.ads.ic0;
import com.google.android.gms.internal.ads.yv;
import com.google.android.gms.internal.ads.zv;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.tasks.RuntimeExecutionException;

import common.AccountAccessor;
import common.AccountAccessorBase;
import common.AccountResolution;
import common.BinderProxy;
import common.Checks;

import connection.ConnectResult;

import context.EmptyContext;

import coroutines.CallbackTarget;
import coroutines.ExceptionHandling;
import coroutines.Payload;
import coroutines.TaskDispatcher;

import de.tordevo.android.app.spon.R;

import dispatch.CoroutineScopeHolder;
import dispatch.DispatchUtils;

import draw.FirstDrawListener;

import dynamic.WrappedObject;
import dynamic.Wrapper;

import event.Event;

import eventbus.EventDispatcher;

import executor.DefaultExecutor;

import font.TypefaceCallback;

import futures.PendingFuture;

import holder.GenericHolder;

import media.AutoLoadCallback;

import metrics.MetricsReporter;

import overlay.OverlayManager;

import pair.ValuePair;

import perf.DrawTracker;

import queue.RequestQueue;

import request.AutoJsonRequest;

import session.SessionHolder;

import setup.SetupConnection;

import signin.SignInResponse;

import threads.ThreadChecks;

import app.invalidation.SerialExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchRunnable implements Runnable {

   /**
    * Fixed at construction. run() and toString() switch on it, and every value from 0 to 27 has
    * its own case in run().
    */
   public final int kind;
   /**
    * Payload cast per kind. It is not final because kind 16 replaces it with the next queued task
    * before re-dispatching this object.
    */
   public Object primary;
   /**
    * Second payload, cast per kind like primary.
    */
   public Object secondary;

   /**
    * Takes secondary before primary. The four-argument constructor takes them in the opposite
    * order, so switching from one constructor to the other swaps the payloads.
    */
   public SwitchRunnable(int kind, Object secondary, Object primary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Success path for kind 1. It reads the listener from the holder's target under the holder's
    * lock, so the null check and the call see one consistent target, and it returns silently when
    * target is null. The delivered value comes from the channel in primary via getValue().
    */
   private final void deliverResult() {
      synchronized (((TaskHolder) this.secondary).lock) {
         ResultListener listener = (ResultListener) ((TaskHolder) this.secondary).target;

         if (listener == null) return;

         listener.onSuccess(((ConflatedChannel) this.primary).getValue());
      }
   }

   /**
    * Kind 4 runs the wrapped task, then takes the executor's lock in a finally block and calls
    * scheduleNext. The executor therefore moves on even when the task throws, and the task's
    * exception still propagates out of run() afterwards.
    */
   private final void runAndRelease() {
      try {
         ((Runnable) this.secondary).run();
      } finally {
         synchronized (((SerialExecutor) this.primary).lock) {
            ((SerialExecutor) this.primary).scheduleNext();
         }
      }
   }

   /**
    * Kind 24 opens the private "admob" preferences from the context in secondary and copies every
    * stored setting into the manager in primary. Each getter passes the field's current value as
    * its default, so a key that was never written leaves its field untouched.
    */
   private final void loadSharedPrefs() {
      AdPreferenceManager that = (AdPreferenceManager) this.primary;
      SharedPreferences preferences = ((Context) this.secondary).getSharedPreferences("admob", 0);

      SharedPreferences.Editor editor = preferences.edit();

      try {
         // Every field is assigned, and notifyLoaded is called, while holding the manager's lock.
         // Code that synchronizes on that lock never observes a partly loaded set.
         synchronized (that.lock) {
            that.preferences = preferences;
            that.editor = editor;

            NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();

            that.useHttps = preferences.getBoolean("use_https", that.useHttps);
            that.contentUrlOptedOut = preferences.getBoolean("content_url_opted_out", that.contentUrlOptedOut);
            that.contentUrlHashes = preferences.getString("content_url_hashes", that.contentUrlHashes);
            that.gadIdless = preferences.getBoolean("gad_idless", that.gadIdless);
            that.contentVerticalOptedOut = preferences.getBoolean("content_vertical_opted_out", that.contentVerticalOptedOut);
            that.contentVerticalHashes = preferences.getString("content_vertical_hashes", that.contentVerticalHashes);
            that.versionCode = preferences.getInt("version_code", that.versionCode);

            // When both conditions hold, the stored app settings are not read, and a new value
            // built from an empty string and 0 replaces them. Otherwise the saved JSON and
            // timestamp are loaded, with the current values as defaults.
            if ((Boolean) fl.g.v() && AdsSettings.instance.state.enabled) {
               that.appSettings = new yv("", 0L);
            } else {
               that.appSettings = new yv(preferences.getString("app_settings_json", that.appSettings.e), preferences.getLong("app_settings_last_update_ms", that.appSettings.f));
            }

            that.appLastBackgroundTimeMs = preferences.getLong("app_last_background_time_ms", that.appLastBackgroundTimeMs);
            that.requestInSessionCount = preferences.getInt("request_in_session_count", that.requestInSessionCount);
            that.firstAdRequestTimeMs = preferences.getLong("first_ad_req_time_ms", that.firstAdRequestTimeMs);
            that.neverPoolSlots = preferences.getStringSet("never_pool_slots", that.neverPoolSlots);
            that.displayCutout = preferences.getString("display_cutout", that.displayCutout);
            that.appMeasurementNpa = preferences.getInt("app_measurement_npa", that.appMeasurementNpa);
            that.sdAppMeasureNpa = preferences.getInt("sd_app_measure_npa", that.sdAppMeasureNpa);
            that.sdAppMeasureNpaTimestamp = preferences.getLong("sd_app_measure_npa_ts", that.sdAppMeasureNpaTimestamp);
            that.inspectorInfo = preferences.getString("inspector_info", that.inspectorInfo);
            that.linkedDevice = preferences.getBoolean("linked_device", that.linkedDevice);
            that.linkedAdUnit = preferences.getString("linked_ad_unit", that.linkedAdUnit);
            that.inspectorUiStorage = preferences.getString("inspector_ui_storage", that.inspectorUiStorage);
            that.tcString = preferences.getString("IABTCF_TCString", that.tcString);
            that.hasConsentForCookies = preferences.getInt("gad_has_consent_for_cookies", that.hasConsentForCookies);
            that.installReferrerReported = preferences.getBoolean("is_install_referrer_reported", that.installReferrerReported);
            that.totalInflightAdLimit = preferences.getInt("total_inflight_ad_limit", that.totalInflightAdLimit);
            that.defaultQueueCapacity = preferences.getInt("default_queue_capacity", that.defaultQueueCapacity);

            // A missing key yields "{}" and so an empty object. Malformed JSON is logged, leaves
            // the previous nativeAdvancedSettings in place, and loading continues.
            try {
               that.nativeAdvancedSettings = new JSONObject(preferences.getString("native_advanced_settings", "{}"));
            } catch (JSONException exception) {
               AdLog.logError("Could not convert native advanced settings to json object", exception);
            }

            that.notifyLoaded();
         }
      } catch (Throwable throwable) {
         AdRuntime.instance.exceptionReporter.report("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", throwable);
         AdLogger.logException("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", throwable);
      }
   }

   @Override
   public final void run() {
      int i11;

      // kind selects which of the merged task bodies runs
      switch (this.kind) {
         case 16: {
            CoroutineScopeHolder that = (CoroutineScopeHolder) this.secondary;
            TaskDispatcher dispatcher = that.dispatcher;

            // Kind 16: i11 counts tasks run since this call started. Each task's Throwable goes to
            // the exception handler, so one failing task does not end the loop. The loop ends when
            // nextTask() returns null.
            for (i11 = 0; ; ) {
               try {
                  ((Runnable) this.primary).run();
               } catch (Throwable th) {
                  ExceptionHandling.handleException(th, EmptyContext.INSTANCE);
               }

               Runnable runnable = that.nextTask();

               if (runnable == null) return;

               // The next task is stored in primary because dispatch() re-submits this same
               // object, whose next run() starts from primary. With 20 tasks available in total,
               // this call runs 16; if a dispatch is needed, the remaining 4 run in a later call
               // with the counter back at 0. If not, the loop goes on and the check repeats after
               // every further task.
               this.primary = runnable;
               ++i11;

               // after a batch of 16 tasks, hand the worker back to the dispatcher if it wants it
               if (i11 >= 16 && DispatchUtils.isDispatchNeeded(dispatcher, that)) {
                  DispatchUtils.dispatch(dispatcher, that, this);
                  return;
               }
            }
         }
         case 15: {
            AdViewHost that15 = (AdViewHost) this.primary;

            // Kind 15: unwraps the view carried in secondary and adds it to the host's container.
            View view = (View) Wrapper.unwrap((WrappedObject) this.secondary);
            that15.container.addView(view);
            return;
         }
         case 14: {
            ic0 that14 = (ic0) this.primary;

            // Kind 14: secondary must be an earlier SystemClock.elapsedRealtime() reading, because
            // the recorded value is now minus it. A start of 1000 read again at 1250 records 250
            // under "cld_r".
            Long then = (Long) this.secondary;

            AdRuntime.instance.clock.getClass();

            MetricsReporter.record(that14, "cld_r", SystemClock.elapsedRealtime() - then);
            return;
         }
         case 13: {
            SetupConnection that13 = (SetupConnection) this.primary;

            // Kind 13 forwards the setup result to the registered listener. Anything the listener
            // throws is caught and logged, so it cannot escape run().
            BillingStatus billingResult = (BillingStatus) this.secondary;

            try {
               ((BillingClient) that13.client).setupListener.onSetupFinished(billingResult);
            } catch (Throwable t) {
               u_2.i("BillingClient", "Exception calling onBillingSetupFinished.", t);
            }
            return;
         }
         case 12: {
            BillingClient bClient = (BillingClient) this.primary;
            ProductListener productListener = (ProductListener) this.secondary;

            // Kind 12 records the timed-out status with codes 24 and 9, then hands the same status
            // to the product listener.
            BillingStatus timedOut = BillingResults.timedOut;

            bClient.recordResult(24, 9, timedOut);

            p_2 instance = r_2.z;

            productListener.onResult(timedOut, w_2.C);
            return;
         }
         case 11: {
            BillingClient bill = (BillingClient) this.primary;
            QueryListener queryListener = (QueryListener) this.secondary;

            // Kind 11 uses the same timeout handling as kind 12 but records code 7. The query
            // listener receives the status plus a DelegateHolder of kind 2 that wraps the same
            // constant twice.
            BillingStatus timedOut = BillingResults.timedOut;

            bill.recordResult(24, 7, timedOut);

            p_2 instance = r_2.z;

            w_2 empty = w_2.C;

            queryListener.onResult(timedOut, new DelegateHolder(2, empty, empty));
            return;
         }
         case 10: {
            Future future = (Future) this.primary;

            // Kind 10 acts as a watchdog. A future that already finished or was cancelled is left
            // alone. Otherwise the future is cancelled with interruption, the delay is logged, and
            // the optional fallback in secondary runs; that fallback may be null.
            if (future.isDone() || future.isCancelled()) {
               return;
            }
            Runnable runnable = (Runnable) this.secondary;
            future.cancel(true);
            u_2.h("BillingClient", "Async task is taking too long, cancel it!");

            if (runnable == null) return;
            runnable.run();

            return;
         }
         case 9: {
            BillingClient client = (BillingClient) this.primary;
            BillingStatus status = (BillingStatus) this.secondary;

            // Kind 9 converts the status into a BillingResponse with the same code and debug
            // message and passes it on with a null purchase list. When no handler is set on the
            // broadcast manager, only a log line is written.
            if (client.broadcastManager.target != null) {
               ((BillingTaskHandler) client.broadcastManager.target).onPurchasesUpdated(new app.support2.BillingResponse(status.responseCode, status.debugMessage), null);
               return;
            }
            u_2.h("BillingClient", "No valid listener is set in BroadcastManager");

            return;
         }
         case 8: {
            SignInCoordinator that8 = (SignInCoordinator) this.secondary;

            SignInResponse that7 = (SignInResponse) this.primary;

            // Kind 8 handles the sign-in outcome. The outer result is checked first, then the
            // account resolution, which must be non-null once the outer result is 0. A failure at
            // either level is reported to the callback holder. Every path, success or failure,
            // ends with the sign-in client disconnected.
            ConnectResult result = that7.result;

            if (result.errorCode == 0) {
               AccountResolution r = that7.resolution;
               Checks.checkNotNull(r);
               ConnectResult result2 = r.connectionResult;

               if (result2.errorCode == 0) {
                  GenericHolder x0 = that8.callback;
                  IBinder bind = r.accessorBinder;
                  AccountAccessor accessor;

                  if (bind == null) {
                     accessor = null;
                  } else {
                     int stubId = AccountAccessorBase.stubId;
                     // A binder from the same process returns its local AccountAccessor directly.
                     // A remote binder is wrapped in a BinderProxy for the same interface
                     // descriptor.
                     IInterface o = bind.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                     boolean flag = o instanceof AccountAccessor;
                     if (flag) accessor = (AccountAccessor) o;
                     else
                        accessor = new BinderProxy(bind, "com.google.android.gms.common.internal.IAccountAccessor", 4);
                  }

                  Set set3 = that8.scopes;

                  x0.getClass();
                  // The accessor and scopes are stored on the holder. The remote service is
                  // requested here only if kind 7 already marked the holder ready. Otherwise kind
                  // 7 makes the request for a client that requires sign-in, so the request is
                  // issued by whichever of the two runs second.
                  if (accessor != null && set3 != null) {
                     x0.accessor = accessor;
                     x0.scopes = set3;
                     if (x0.ready) {
                        ((ApiClient) x0.client).getRemoteService(accessor, set3);
                     }
                  } else {
                     // A null accessor or a null scope set is turned into a failure with error
                     // code 4.
                     Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                     x0.onFailure(new ConnectResult(4, null, null));
                  }
               } else {
                  String s = String.valueOf(result2);
                  Throwable exp = new Exception();
                  Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(s), exp);

                  GenericHolder x00 = that8.callback;

                  x00.onFailure(result2);
                  that8.signInClient.disconnect();
                  return;
               }
            } else {
               that8.callback.onFailure(result);
            }
            that8.signInClient.disconnect();
            return;
         }
         case 7: {
            // Kind 7 applies a connection result to the holder's client. If the manager's map no
            // longer holds a connection for the holder's key, the result is dropped.
            ConnectResult result3 = (ConnectResult) this.primary;
            GenericHolder that7 = (GenericHolder) this.secondary;
            ApiClient apiClient = (ApiClient) that7.client;
            ApiManager aClient = (ApiManager) that7.owner;

            ApiConnection aClient1 = (ApiConnection) aClient.connections.get((ApiKey) that7.target);
            if (aClient1 == null) return;

            if (result3.errorCode == 0) {
               that7.ready = true;

               // Clients that need sign-in use the accessor and scopes left by kind 8, and they
               // wait for kind 8 if those are not there yet. Other clients request the service at
               // once with their own scopes.
               if (apiClient.requiresSignIn()) {
                  if (that7.ready) {
                     AccountAccessor accessor = (AccountAccessor) that7.accessor;
                     if (accessor != null) {
                        apiClient.getRemoteService(accessor, (Set) that7.scopes);
                     }
                  }

               } else {

                  try {
                     apiClient.getRemoteService(null, apiClient.getScopes());
                  } catch (SecurityException e) {
                     Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                     apiClient.disconnect("Failed to get service from broker.");
                     aClient1.onConnectionFailed(new ConnectResult(10, null, null), null);
                  }

               }
            } else {

               aClient1.onConnectionFailed(result3, null);
            }
            return;
         }
         case 6: {
            // Kind 6: hands the payload in primary to the callback target in secondary.
            Payload that6 = (Payload) this.primary;

            ((CallbackTarget) this.secondary).handle(that6);
            return;
         }
         case 5: {
            // Kind 5 calls checkMainThread before changing any state. It marks the global first
            // draw done and the listener's state done, unregisters the listener in primary from
            // the view tree of secondary's view, and clears the pending callbacks.
            DrawTracker u2 = DrawTracker.getInstance();

            u2.getClass();
            ThreadChecks.checkMainThread();
            u2.firstDrawDone.set(true);

            FirstDrawListener owner = (FirstDrawListener) this.secondary;
            owner.state.done = true;

            FirstDrawListener that5 = (FirstDrawListener) this.primary;

            owner.view.getViewTreeObserver().removeOnDrawListener(that5);

            owner.state.callbacks.clear();
            return;
         }
         case 4:
            this.runAndRelease();
            return;
         case 3: {
            // Kind 3 runs the callable and completes the channel with its value or its error.
            // Checked and runtime exceptions are stored unchanged. Any other Throwable, such as an
            // Error, is wrapped in a RuntimeException, so the failure lands in the channel instead
            // of escaping run().
            ConflatedChannel dClient = (ConflatedChannel) this.primary;
            try {
               Callable callable = (Callable) this.secondary;

               dClient.setValue(callable.call());
            } catch (Exception e) {

               dClient.setError(e);
            } catch (Throwable t) {

               dClient.setError(new RuntimeException(t));
            }
            return;
         }
         case 2: {
            // Kind 2 chains a continuation. The holder's lock field holds the factory whose then()
            // turns the completed channel's value into the next channel.
            TaskHolder hClient = (TaskHolder) this.secondary;
            ConflatedChannel next;
            try {
               next = ((BraleTorFactory) hClient.lock).then(((ConflatedChannel) this.primary).getValue());
            } catch (RuntimeExecutionException err) {

               if (err.getCause() instanceof Exception) {
                  hClient.onFailure((Exception) err.getCause());
                  return;
               }
               ((ConflatedChannel) hClient.target).setError(err);
               return;
            } catch (CancellationException err) {

               hClient.onCanceled();
               return;
            } catch (Exception err) {

               ((ConflatedChannel) hClient.target).setError(err);
               return;
            }

            // Three listeners are registered on the next channel, all on the default executor,
            // before flush() is called on it: the holder for success, the holder for failure, and
            // a TaskHolder wrapping the holder.
            DefaultExecutor executor = ExecutorHolder.defaultExecutor;

            next.addSuccessListener(executor, hClient);
            next.addFailureListener(executor, hClient);
            TaskHolder holder = new TaskHolder((Executor) executor, (FeedLoadTask) hClient);
            next.listeners.add(holder);

            next.flush();
            return;
         }
         case 1:
            this.deliverResult();
            return;
         case 0: {
            // Kind 0 is the failure counterpart of kind 1. Under the holder's lock it reads the
            // failure listener, returns if none is set, and passes on the channel's error. The
            // error must be non-null, so this kind fits only a channel that failed.
            TaskHolder hClient = (TaskHolder) this.secondary;
            synchronized (hClient.lock) {
               FailureListener listener = (FailureListener) hClient.target;
               if (listener == null) return;
               Exception err = ((ConflatedChannel) this.primary).getError();
               Checks.checkNotNull(err);

               listener.onError(err);
               return;
            }
         }
         case 27: {
            // Kind 27 completes the source with the stored app set ID. When no ID is stored or the
            // stored one has expired, it uses a fresh random UUID instead.
            MultiHolder that3 = (MultiHolder) this.primary;

            CompletionSource source = (CompletionSource) this.secondary;

            Context context = (Context) that3.primary;

            String s = MultiHolder.getAppSetIdPreferences(context).getString("app_set_id", null);
            long lastUsed = MultiHolder.getAppSetIdPreferences(context).getLong("app_set_id_last_used_time", -1L);

            // the stored ID expires 390 days after it was last used
            long expiry = lastUsed != -1L ? 33696000000L + lastUsed : -1L;

            // An ID that was never used has lastUsed -1, so expiry is -1 and any current time
            // exceeds it, which forces a new ID. With lastUsed 1,000,000,000,000, the ID is reused
            // until the clock passes 1,033,696,000,000.
            if (s == null || System.currentTimeMillis() > expiry) {
               String uid = UUID.randomUUID().toString();

               try {
                  SharedPreferences.Editor edit = context.getSharedPreferences("app_set_id_storage", 0)
                          .edit()
                          .putString("app_set_id", uid);

                  // commit() writes synchronously and returns false on failure. Each failed write
                  // throws AppSetException, and the catch below turns it into a failed source, so
                  // no result is set.
                  if (!edit.commit()) {
                     String p = String.valueOf(context.getPackageName());
                     // String.valueOf cannot return null here, so the length check only handles an
                     // empty package name by dropping the name from the message.
                     Log.e("AppSet", p.length() != 0 ? "Failed to store app set ID generated for App ".concat(p) : new String("Failed to store app set ID generated for App "));

                     throw new AppSetException("Failed to store the app set ID.");
                  }

                  // The ID is committed first, then its last-used time, then its creation time. A
                  // failure at a later step leaves the earlier writes in place.
                  MultiHolder.storeAppSetIdLastUsedTime(context);

                  SharedPreferences storage = context.getSharedPreferences("app_set_id_storage", 0);

                  long now = System.currentTimeMillis();

                  edit = storage.edit().putLong("app_set_id_creation_time", now);

                  if (!edit.commit()) {
                     String p = String.valueOf(context.getPackageName());
                     Log.e("AppSet", p.length() != 0 ? "Failed to store app set ID creation time for App ".concat(p) : new String("Failed to store app set ID creation time for App "));

                     throw new AppSetException("Failed to store the app set ID creation time.");
                  }

                  s = uid;
               } catch (AppSetException e) {
                  source.setException(e);
                  return;
               }
            } else {
               try {
                  // A reused ID only gets storeAppSetIdLastUsedTime called. If that call throws
                  // AppSetException, the source fails instead of receiving the ID.
                  MultiHolder.storeAppSetIdLastUsedTime(context);
               } catch (AppSetException e) {
                  source.setException(e);
                  return;
               }
            }

            source.setResult(new AppSetIdInfo(s, 1));
            return;
         }
         // Kind 26: passes the extras bundle in primary to the session callback.
         case 26:
            ((SessionHolder) this.secondary).callback.onExtras((Bundle) this.primary);
            return;
         case 25: {
            // Kind 25: an ExecutionException is unwrapped to its cause before it goes to the error
            // path, while runtime exceptions and errors go there unchanged. In either case the
            // success steps below are skipped.
            s_2 that2 = (s_2) this.secondary;

            PendingFuture that = (PendingFuture) this.primary;

            try {
               y3_2.p(that);
            } catch (ExecutionException e) {
               that2.U(e.getCause());
               return;
            } catch (RuntimeException | Error e) {
               that2.U(e);
               return;
            }
            MeasurementComponent that1 = (MeasurementComponent) that2.z;
            // On success, the component's thread is checked, busy is set to false and the attempt
            // count is reset to 1. These steps happen before the trigger URI is logged and
            // processNext() runs, so processNext sees the reset state.
            that1.verifyThread();
            that2.j0();
            that1.busy = false;
            that1.attempts = 1;

            MeasurementLogger logger = ((MeasurementRuntime) that1.runtime).logger;

            MeasurementRuntime.checkInitialized(logger);
            logger.info.log(((TriggerUri) that2.y).uri, "Successfully registered trigger URI");
            that1.processNext();
            return;
         }
         case 24:
            this.loadSharedPrefs();
            return;
         // Kind 23: sets the bitmap in secondary as the window background of the overlay manager's
         // activity.
         case 23:
            ((OverlayManager) ((zv) this.primary).A).activity.getWindow().setBackgroundDrawable((BitmapDrawable) this.secondary);
            return;
         case 22:
            // Kind 22: put() may wait and throw InterruptedException. In that case the request is
            // not queued, and the thread's interrupt flag is restored so code further up can still
            // see it.
            try {
               ((RequestQueue) this.secondary).pending.put((AutoJsonRequest) this.primary);
            } catch (InterruptedException ie) {

               Thread.currentThread().interrupt();
            }
            return;
         case 21: {
            // Kind 21 goes through every connection and reloads each subscription to the parent ID
            // in primary, passing that subscription's own options bundle. The loop ends only
            // through the return when the iterator runs out, so control never falls into kind 20.
            AutoLoadCallback that21 = (AutoLoadCallback) this.secondary;

            BrowserServiceImpl browser = (BrowserServiceImpl) that21.serviceImpl;

            BrowserServiceImpl browser2 = (BrowserServiceImpl) that21.serviceImpl;
            Iterator<IBinder> iterator = ((KeySet) browser.connections.keySet()).iterator();
            // reload the parent's subscriptions on every connection, within each requested page
            while (true) {
               ArrayIterator keys = (ArrayIterator) iterator;
               if (!keys.hasNext()) return;
               IBinder binder = (IBinder) keys.next();
               ConnectionRecord record = (ConnectionRecord) browser2.connections.get(binder);
               String parentId = (String) this.primary;
               List list = (List) record.subscriptions.get(parentId);
               if (list != null) {
                  for (ValuePair pair : (List<ValuePair>) list) {
                     Bundle bundle = (Bundle) pair.second;
                     final int page = bundle == null ? -1 : bundle.getInt("android.media.browse.extra.PAGE", -1);
                     final int pageSize = bundle == null ? -1 : bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1);
                     // When the paging extras are missing, the range stays 0 to Integer.MAX_VALUE.
                     // Page 2 with size 10 gives start 20 and last 29.
                     int start = 0;
                     int last = Integer.MAX_VALUE;
                     if (page != -1 && pageSize != -1) {
                        start = page * pageSize;
                        last = pageSize + start - 1;
                     }
                     if (Integer.MAX_VALUE >= start && last >= 0)
                        browser2.performLoad(parentId, record, (Bundle) pair.second);
                  }
               }
            }
         }
         case 20: {
            // Kind 20: when the token has an extra binder, each queued extras bundle gets it under
            // "extra_session_binder". The queue is cleared either way, so each bundle is handled
            // only once. The platform token is then set on the service.
            AutoLoadCallback that20 = (AutoLoadCallback) this.secondary;

            Token token = (Token) this.primary;

            ArrayList<Bundle> arrayList = (ArrayList<Bundle>) that20.pendingExtras;

            if (!arrayList.isEmpty()) {
               IInterface ext = token.getExtraBinder();
               if (ext != null) {
                  IBinder binder = ext.asBinder();
                  for (Bundle extra : arrayList) extra.putBinder("extra_session_binder", binder);
               }
               arrayList.clear();
            }
            MediaSession.Token platform = (MediaSession.Token) token.getToken();
            BrowserService session = (BrowserService) that20.service;

            session.setSessionToken(platform);
            return;
         }
         // Kind 19: passes secondary to the consumer in primary.
         case 19:
            ((ResultConsumer) this.primary).accept(this.secondary);
            return;
         case 18: {
            // Kind 18: hands the loaded typeface to the overlay's callback and skips the call when
            // no callback is set.
            final OverlayController overlay = (OverlayController) this.primary;

            Typeface typeface = (Typeface) this.secondary;
            TypefaceCallback callback = (TypefaceCallback) overlay.target;

            if (callback != null) callback.onTypefaceReady(typeface);

            return;
         }
         case 17: {
            // Kind 17 tells the widget manager that the collection data behind the newsList view
            // changed for the given widget IDs. This makes those widgets' collection adapters
            // refetch their data.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance((Context) this.secondary);
            int[] widgetIds = (int[]) this.primary;
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.newsList);
            return;
         }
         // Any kind outside 0 to 27 dispatches the event in primary through the dispatcher in
         // secondary.
         default:
            ((EventDispatcher) this.secondary).dispatch((Event) this.primary);
            return;
      }
   }

   @Override
   public String toString() {
      // Only kind 25 gets a custom description. A new MultiHolder carrying secondary is linked
      // after the builder's current tail and becomes the new tail, so the text includes secondary.
      // Every other kind uses Object.toString().
      switch (this.kind) {
         case 25: {
            f7_2 obj = com.bumptech.glide.e_2.C(this);
            s_2 force = (s_2) this.secondary;
            MultiHolder item = new MultiHolder(18, false);
            ((MultiHolder) obj.C).tertiary = item;
            obj.C = item;
            item.secondary = force;
            return obj.toString();
         }
         default:
            return super.toString();
      }
   }

   /**
    * Creates a kind 17 runnable with both payloads null. The payloads are public, so the caller
    * must set them before run().
    */
   public SwitchRunnable() {
      this.kind = 17;
   }

   /**
    * Stores primary and secondary in the order given, the reverse of the three-argument
    * constructor.
    */
   public SwitchRunnable(int kind, Object primary, Object secondary, boolean marker) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }
}
