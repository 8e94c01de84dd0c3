/*
 * Each instance bundles a kind code with a target and an argument object; run() casts both to the
 * types that kind expects and performs exactly one action, so a mismatched pairing fails with
 * ClassCastException only when run() executes. The actions include resolving a one-shot provider,
 * queuing or resolving deferred providers, notifying execution listeners, preparing a pool thread,
 * completing futures and task sources, chaining serial executor work, banner upserts and work
 * cancellation in databases, tooltips, Crashlytics writes, and web view navigation. No state is
 * shared between kinds beyond the objects passed in.
 */
package component;

import callbacks.AutoLoadCallback;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.t_2;
import androidx.work.impl.WorkDatabase;

import abtesting.ExperimentInfo;

import app.container.AppContainer;

import app.background.ExecutionListener;
import background.ListenerRegistry;
import background.PlaybackCallback;
import background.TooltipShowRunnable;
import background.WorkManagerHandle;

import banner.BannerDao;
import banners.BannerNotification;
import banners.BannerUpdate;

import app.web.compat.WebViewBridge;

import checks.Check;

import app.common.WidgetViewUtils;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.abt.AbtException;
import com.google.firebase.messaging.FirebaseMessaging;

import crashlytics.CrashlyticsContext;
import crashlytics.CrashlyticsCore;
import crashlytics.SessionData;

import crashreports.NonFatalEvent;

import dbutil.FlowUtils;
import dbutil.Logger;

import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.database.AppDatabase;
import de.tordevo.android.app.spon.fragments.BottomToolBarFragment;

import diagnosis.DiagnosisDataUi;

import dispatch.EventDispatcher;

import events.EventData;

import executors.ExecutorTaskSource;
import executors.NamedThreadFactory;

import experiments.ExperimentHandler;

import fonts.TypefaceCallback;

import futures.CompletionTarget;

import host.HostActivity;
import host.HostResult;

import intents.IntentHandler;

import listeners.ResultListener;

import messages.EventMessage;

import app.ui.AppHelpers;
import app.ui.UrlHelper;

import payloads.ExperimentPayload;

import persist.EventPersister;

import app.audio.playlist.AudioItemViewHolder;

import app.datastore.PreferenceKeys;

import priority.Priority;

import provider.Provider;
import provider.Publisher;

import app.audio.ActionLambda;
import app.audio.BadgeCollectorBlock;
import app.audio.WorkDbQuery;

import redirect.RedirectUrl;

import app.invalidation.SerialExecutor;

import setup.TransportSetup;

import ads.client.StateHolder;

import tasks.TaskCompletionSource;

import tokens.TokenProvider;

import tooltips.Anchor;
import tooltips.ConfigurationListener;
import tooltips.ViewPosition;

import transport.TransportFactory;
import transport.TransportRuntime;

import app.jalnetor.JalneTorController;
import app.jalnetor.WebViewSlot;

import workmodel.ExecutionState;
import workmodel.WorkDao;

import workutils.WorkCanceller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

// Runs one of several unrelated tasks, chosen by kind, on the given target and argument.
public final class TaskRunner implements Runnable {
    /**
     * Values 0 to 26 each have a case in run(); any other value, including negatives, falls to the
     * default redirect branch.
     */
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * obj becomes target and obj2 becomes argument, so callers must pass them in the order the
     * chosen kind casts them.
     */
    public TaskRunner(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Under the target's monitor, a provider is queued unevaluated while resolved is still null,
     * and is evaluated with get() and its value added once resolved exists; locking makes the null
     * check and the add one step for any other code that synchronizes on the same object.
     */
    private final void deferPending() {
        PackageValidator deferred = (PackageValidator) target;
        Provider provider = (Provider) argument;
        synchronized (deferred) {
            if (deferred.resolved == null) {
                deferred.pending.add(provider);
            } else {
                deferred.resolved.add(provider.get());
            }
        }
    }

    private final void dispatchListeners() {
        ListenerRegistry listenerRegistry = (ListenerRegistry) target;
        workmodel.WorkId executionState = (workmodel.WorkId) argument;
        synchronized (listenerRegistry.lock) {
            ArrayList listeners = listenerRegistry.listeners;
            // The size is read once before the loop, and every listener is told onFinished with
            // the work id and false while the registry lock is held, so a slow listener delays any
            // other code waiting on that lock.
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                ((ExecutionListener) listener).onFinished(executionState, false);
            }
        }
    }

    /**
     * Fixes kind 13, keeping the Crashlytics context as target and the throwable as argument.
     */
    public TaskRunner(CrashlyticsContext crashlyticsContext, Throwable th) {
        this.kind = 13;
        Map map = Collections.EMPTY_MAP;
        this.target = crashlyticsContext;
        this.argument = th;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ClipItem clipItem = (ClipItem) target;
                    Provider provider = (Provider) argument;
                    // Kind 0 allows a single resolution: only while provider still equals the
                    // UNRESOLVED sentinel is the publisher taken and cleared and the provider
                    // stored under the item's lock; publish runs after the lock is released, and a
                    // second call reaches Check.fail instead.
                    if (clipItem.provider == ClipItem.UNRESOLVED) {
                        Publisher publisher;
                        synchronized (clipItem) {
                            publisher = clipItem.publisher;
                            clipItem.publisher = null;
                            clipItem.provider = provider;
                        }
                        publisher.publish(provider);
                    } else {
                        Check.fail("provide() can be called only once.");
                    }
                    return;
                }
            case 1:
                deferPending();
                return;
            case 2:
                dispatchListeners();
                return;
            case 3:
                {
                    NamedThreadFactory threadFactory = (NamedThreadFactory) target;
                    Runnable runnable = (Runnable) argument;
                    // The priority and optional StrictMode policy apply to whichever thread
                    // executes this run(), before the wrapped runnable starts.
                    android.os.Process.setThreadPriority(threadFactory.priority);
                    StrictMode.ThreadPolicy policy = threadFactory.threadPolicy;
                    if (policy != null) {
                        StrictMode.setThreadPolicy(policy);
                    }
                    runnable.run();
                    return;
                }
            case 4:
                {
                    Callable callable = (Callable) target;
                    // The bridge's delegate is cast to ExecutorTaskSource and completed with the
                    // callable's return value or any Exception it throws; Errors are not caught
                    // and escape run().
                    CompletionTarget completionTarget = (ExecutorTaskSource) ((WebViewBridge) argument).delegate;
                    try {
                        completionTarget.setResult(callable.call());
                    } catch (Exception e) {
                        completionTarget.setException(e);
                    }
                    return;
                }
            case 5:
                {
                    StateHolder stateHolder = (StateHolder) target;
                    PlaybackCallback playbackCallback = (PlaybackCallback) argument;
                    ((android.support.v4.media.session.s_2) stateHolder.secondary).g0(playbackCallback, 3);
                    return;
                }
            case 6:
                {
                    JobService service = (JobInfoSchedulerService) target;
                    JobParameters jobParameters = (JobParameters) argument;
                    int i = JobInfoSchedulerService.y;
                    // Passing false tells JobScheduler the job is done and should not be
                    // rescheduled.
                    service.jobFinished(jobParameters, false);
                    return;
                }
            case 7:
                {
                    HostActivity hostActivity = (HostActivity) target;
                    HostResult hostResult = (HostResult) argument;
                    // Each lifecycle source and event is forwarded, together with hostResult and
                    // hostActivity, to HostActivity.handleLifecycleEvent.
                    hostActivity.lifecycleRegistry.a((t_2) (source, event) -> HostActivity.handleLifecycleEvent(hostResult, hostActivity, source, event));
                    return;
                }
            case 8:
                {
                    Runnable runnable = (Runnable) target;
                    SerialExecutor serialExecutor = (SerialExecutor) argument;
                    // scheduleNext runs in finally so the serial executor moves on even when the
                    // runnable throws; kind 14 does the same with target and argument swapped.
                    try {
                        runnable.run();
                    } finally {
                        serialExecutor.scheduleNext();
                    }
                    return;
                }
            case 9:
                {
                    AudioItemViewHolder holder = (AudioItemViewHolder) target;
                    Context context = (Context) argument;
                    // Nothing happens without a download listener; with one, the tooltip is posted
                    // only if canShowOn accepts the view, yet the seen flag is saved as true
                    // either way.
                    ConfigurationListener listener = holder.download;
                    if (listener != null) {
                        View view = holder.rootView;
                        int side = ConfigurationListener.DEFAULT_SIDE;
                        Anchor anchor = new Anchor(view, ViewPosition.BOTTOM);
                        if (listener.canShowOn(view)) {
                            view.post(new TooltipShowRunnable(listener, view, anchor, 7));
                        }
                        MainApplication application = MainApplication.instance;
                        AppContainer.getInstance().getDataStoreManager().putBoolean(PreferenceKeys.hasSeenPlaylistBalloonTooltip, true, context);
                    }
                    return;
                }
            case 10:
                {
                    AppDatabase database = (AppDatabase) target;
                    BannerNotification bannerNotification = (BannerNotification) argument;
                    BannerDao bannerDao = database.getBannerDao();
                    String id = bannerNotification.id;
                    // An upsert: a lookup by id in its own transaction returning null means no
                    // banner row, so the whole notification is inserted; otherwise only title,
                    // visibility, priority and link are updated for that id.
                    if ((String) FlowUtils.runInTransaction(bannerDao.db, true, false, new WorkDbQuery(id, 5)) == null) {
                        BannerDao insertDao = database.getBannerDao();
                        FlowUtils.runInTransaction(insertDao.db, false, true, new ActionLambda(6, insertDao, bannerNotification));
                    } else {
                        BannerDao updateDao = database.getBannerDao();
                        String title = bannerNotification.title;
                        boolean visible = bannerNotification.visible;
                        int priority = bannerNotification.priority;
                        String link = bannerNotification.link;
                        FlowUtils.runInTransaction(updateDao.db, false, true, new BannerUpdate(title, visible, priority, link, id));
                    }
                    return;
                }
            case 11:
                {
                    Iterable iterable = (List) target;
                    EventData eventData = (EventData) argument;
                    // Listeners get the payload in list order; one that throws stops the rest from
                    // being called.
                    for (ResultListener listener : (Iterable<ResultListener>) iterable) {
                        listener.onResult(eventData.payload);
                    }
                    return;
                }
            case 12:
                ((CrashlyticsCore) target).setKeyFlag((String) argument, Boolean.FALSE);
                return;
            case 13:
                {
                    CrashlyticsContext crashlyticsContext = (CrashlyticsContext) target;
                    Throwable th = (Throwable) argument;
                    Map map = Collections.EMPTY_MAP;
                    CrashlyticsCore crashlyticsCore = crashlyticsContext.crashlyticsCore;
                    Thread currentThread = Thread.currentThread();
                    long currentTimeMillis = System.currentTimeMillis();
                    SessionData sessionData = crashlyticsCore.currentSession;
                    // A non-fatal is written only when there is no current session data or its
                    // active flag is false; the timestamp is whole seconds, e.g. 12345678 ms
                    // becomes 12345.
                    if (sessionData == null || !sessionData.active.get()) {
                        long timestampSeconds = currentTimeMillis / 1000L;
                        String sessionId = crashlyticsCore.getSessionId();
                        // Without a session id the event is dropped after a warning.
                        if (sessionId == null) {
                            Log.w("FirebaseCrashlytics",
                                    "Tried to write a non-fatal exception while no session was open.", null);
                        } else {
                            NonFatalEvent nonFatalEvent = new NonFatalEvent(sessionId, timestampSeconds, map);
                            EventPersister eventPersister = crashlyticsCore.eventPersister;
                            String message = "Persisting non-fatal event for session ".concat(sessionId);
                            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                                Log.v("FirebaseCrashlytics", message, null);
                            }
                            // The event carries an empty attribute map and is persisted with the
                            // label "error" and the current thread.
                            eventPersister.persistEvent(th, currentThread, "error", nonFatalEvent, false);
                        }
                    }
                    return;
                }
            case 14:
                {
                    SerialExecutor serialExecutor = (SerialExecutor) target;
                    Runnable runnable = (Runnable) argument;
                    try {
                        runnable.run();
                    } finally {
                        serialExecutor.scheduleNext();
                    }
                    return;
                }
            case 15:
                {
                    WorkDatabase workDatabase = (WorkDatabase) target;
                    WorkManagerHandle workManagerHandle = (WorkManagerHandle) argument;
                    WorkDao workDao = new WorkDao(workDatabase);
                    // Ids are read in one transaction and then cancelled one by one outside it,
                    // each through WorkCanceller with the same handle.
                    for (String workId : (List<String>) FlowUtils.runInTransaction(workDao.db, true, false, new BadgeCollectorBlock(16))) {
                        WorkCanceller.cancel(workManagerHandle, workId);
                    }
                    return;
                }
            case 16:
                {
                    WorkManagerHandle workManagerHandle = (WorkManagerHandle) target;
                    // The UUID's string form is the id passed to WorkCanceller.
                    String workId = ((UUID) argument).toString();
                    WorkCanceller.cancel(workManagerHandle, workId);
                    return;
                }
            case 17:
                {
                    ExperimentHandler experimentHandler = (ExperimentHandler) target;
                    ExperimentPayload experimentPayload = (ExperimentPayload) argument;
                    try {
                        Logger.d("Updating active experiment: ".concat(experimentPayload.toString()));
                        // The payload's timestamp is turned into a Date for ExperimentInfo; an
                        // AbtException is logged under FIAM.Headless and swallowed, while other
                        // exceptions leave run().
                        experimentHandler.abt.a(new ExperimentInfo(experimentPayload.getExperimentId(), experimentPayload.getVariantId(),
                                experimentPayload.getExperimentName(), new Date(experimentPayload.getTimestamp()),
                                experimentPayload.getTimeToLive(), experimentPayload.getTriggerEvent()));
                    } catch (AbtException e) {
                        Log.e("FIAM.Headless",
                                "Unable to set experiment as active with ABT, missing analytics?\n" + e.getMessage());
                    }
                    return;
                }
            case 18:
                ((TypefaceCallback) target).applyTypeface((Typeface) argument);
                return;
            case 19:
                {
                    DiagnosisDataUi diagnosisDataUi = (DiagnosisDataUi) target;
                    View view = (View) argument;
                    ConfigurationListener listener = diagnosisDataUi.changeListener;
                    // Anchoring is skipped when changeListener is null; case 22 does the same with
                    // the toolbar fragment's pendingJob.
                    if (listener != null) {
                        ConfigurationListener.anchorTo(listener, view);
                    }
                    return;
                }
            case 20:
                ((EventDispatcher) target).dispatch((EventMessage) argument);
                return;
            case 21:
                {
                    TransportSetup transportSetup = (TransportSetup) target;
                    CountDownLatch countDownLatch = (CountDownLatch) argument;
                    try {
                        AutoLoadCallback callback = transportSetup.callback;
                        Priority priority = Priority.HIGHEST;
                        // Any exception while fetching or scheduling the transport is swallowed so
                        // that countDown still runs and a thread awaiting the latch is released.
                        TransportFactory transportFactory = ((TransportFactory) callback.container).getTransport(priority);
                        TransportRuntime.getInstance().config.schedule(transportFactory, 1);
                    } catch (Exception e) {}
                    countDownLatch.countDown();
                    return;
                }
            case 22:
                {
                    BottomToolBarFragment bottomToolBarFragment = (BottomToolBarFragment) target;
                    View view = (View) argument;
                    ConfigurationListener listener = bottomToolBarFragment.pendingJob;
                    if (listener != null) {
                        ConfigurationListener.anchorTo(listener, view);
                    }
                    return;
                }
            case 23:
                ((IntentHandler) target).handle((Intent) argument);
                return;
            case 24:
                {
                    FirebaseMessaging messaging = (FirebaseMessaging) target;
                    TaskCompletionSource completionSource = (TaskCompletionSource) argument;
                    try {
                        // The source ends with messaging.a()'s return value or the Exception it
                        // throws; case 25 does the same with getToken.
                        completionSource.setResult(messaging.a());
                    } catch (Exception e) {
                        completionSource.setException(e);
                    }
                    return;
                }
            case 25:
                {
                    TokenProvider tokenProvider = (TokenProvider) target;
                    TaskCompletionSource completionSource = (TaskCompletionSource) argument;
                    try {
                        completionSource.setResult(tokenProvider.getToken());
                    } catch (Exception e) {
                        completionSource.setException(e);
                    }
                    return;
                }
            case 26:
                {
                    Context context = (DeveloperSettingsActivity) target;
                    EditText editText = (EditText) argument;
                    int mode = DeveloperSettingsActivity.DEFAULT_FLAG;
                    // Asks the input method service to show the keyboard for the edit text, with
                    // no extra flags.
                    Object systemService = context.getSystemService("input_method");
                    ((InputMethodManager) systemService).showSoftInput(editText, 0);
                    return;
                }
            default:
                {
                    MainContentActivity mainContentActivity = (MainContentActivity) target;
                    RedirectUrl redirectUrl = (RedirectUrl) argument;
                    JalneTorController jalneTorController = mainContentActivity.webViewController;
                    // The redirect's params are appended to its url first, so the same string
                    // serves both branches.
                    String url = WidgetViewUtils.appendQueryParams((String) redirectUrl.url, (String[]) redirectUrl.params);
                    // With the lower web view slot visible, the url is only saved as
                    // lastNavigatedUrl and the active web view is sent to about:blank; otherwise
                    // the web view is toggled to the section derived from the url without its
                    // query.
                    if (jalneTorController.isSlotVisible(mainContentActivity, WebViewSlot.LOWER_LEVEL_WEB_VIEW)) {
                        jalneTorController.lastNavigatedUrl = url;
                        jalneTorController.getActiveWebView(mainContentActivity).loadUrl("about:blank");
                    } else {
                        JalneTorController.toggleWebView(jalneTorController, mainContentActivity, AppHelpers.sectionForUrl(UrlHelper.stripQuery(url)), url, false, false, false, 56);
                    }
                    return;
                }
        }
    }
}
