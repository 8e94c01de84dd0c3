/*
 * Runs one deferred action, chosen by an integer kind fixed at construction, on a payload object
 * whose type that kind decides. The actions include rebuilding a panel menu, draining a task
 * scheduler on the current thread, timing out RPC and billing calls, reporting ad load failures,
 * stepping a span animation, force-releasing a wake lock and registering a trigger on a new
 * thread. Kind and payload are final, so an instance always repeats the same action, and the
 * animation kind reposts the same instance to its handler. A payload that does not match its kind
 * fails with ClassCastException when run.
 */
package app.core;

import android.os.Handler;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;

import app.adlog.Log2;
import app.ads.AdEventListener;
import app.ads.AdListenerHolder;
import app.ads.PendingAdLoad;
import app.api.ApiConnection;
import app.appbar.ToolbarMenuHost;
import app.audio.playlist.PlaylistAdapter;
import app.billing.SheetSettleRunnable;
import app.billing.UpdatePurchasesHelper;
import app.client.ClientCallback;
import app.client.ClientHost;
import app.client.ConnectionTracker;
import app.client.RemoteClient;
import app.connect.ServiceConnector;
import app.drag.DragTracker;
import app.drawable.LayeredDrawable;
import app.fragment.FragmentTransactions;
import app.fragment.SheetDialogBase;
import app.media.UnregisterCallbacksTask;
import app.menu.PanelMenu;
import app.overlay.OverlayActivityHost;
import app.overlay.OverlayPanel;
import app.power.TimedWakeLock;
import app.result.ConnectionStatus;
import app.scheduling.ScheduledTask;
import app.scheduling.TaskScheduler;
import app.scheduling.WorkQueue;
import app.support.OverlayController;
import app.support2.BillingConnection;
import app.support2.BillingOutcome;
import app.support2.PendingBillingCall;
import app.support2.StandardOutcomes;
import app.task.CallbackHolder;
import app.task.PendingCallback;
import app.task.PendingRpc;
import app.util.AppContainer;
import app.widget.StateTrackingView;
import app.worker.BackgroundWorker;

import com.google.android.gms.internal.ads.pu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any value with no case goes to the default branch, which treats
     * the payload as a BackgroundWorker.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast made by the branch for kind.
     */
    public final Object payload;

    @Override
    public void run() {
        // The default label sits before case 0 in the source, but it still matches only values
        // that no case names.
        switch (kind) {
            case 5:
                // Rebuilds the panel menu while item-change dispatch is suspended.
                ToolbarMenuHost toolbarHost = (ToolbarMenuHost) payload;
                Window.Callback windowCallback = toolbarHost.windowCallback;
                Menu menu = toolbarHost.getMenu();
                PanelMenu panelMenu;
                // A menu of another type is still rebuilt, but its updates are not suspended.
                if (menu instanceof PanelMenu) {
                    panelMenu = (PanelMenu) menu;
                } else {
                    panelMenu = null;
                }
                if (panelMenu != null) {
                    // The finally block resumes updates even if a window callback throws, so the
                    // menu is never left suspended.
                    panelMenu.suspendUpdates();
                }
                try {
                    menu.clear();
                    // Because of short-circuiting, onPreparePanel runs only if onCreatePanelMenu
                    // returned true. If either returns false the menu is cleared again, so a
                    // half-built menu is not kept.
                    if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (panelMenu != null) {
                        panelMenu.resumeUpdates();
                    }
                }
                return;
            case 6:
                DialogFragment dialogFragment = (DialogFragment) payload;
                dialogFragment.x0.onDismiss(dialogFragment.F0);
                return;
            case 14:
                ((ConnectionTracker) payload).listener.report(new ConnectionStatus(4, null, null));
                return;
            case 9:
                ViewGroup viewGroup = ((ListFragment) payload).x0;
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 25:
                UnregisterCallbacksTask unregisterTask = (UnregisterCallbacksTask) payload;
                // Removes the connection keyed by the callbacks' messenger binder; that messenger
                // must be an android.os.Messenger or the cast throws.
                unregisterTask.service.connections.remove(((Messenger) unregisterTask.callbacks.messenger).getBinder());
                return;
            case 20:
                AdEventListener adListener = ((PendingAdLoad) payload).holder.listener;
                // With no listener set, the failure (code 1) is dropped silently; a
                // RemoteException is logged as a warning and not rethrown.
                if (adListener != null) {
                    try {
                        adListener.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e) {
                        Log2.warn("Could not notify onAdFailedToLoad event.", (Throwable) e);
                        return;
                    }
                }
                return;
            case 19:
                PendingBillingCall pendingCall = (PendingBillingCall) payload;
                BillingConnection billingConnection = pendingCall.connection;
                // Resets the connection state to 0, records the TIMEOUT outcome under event 24 for
                // this operation, then completes the pending call with that same outcome.
                billingConnection.setState(0);
                BillingOutcome timeoutOutcome = StandardOutcomes.TIMEOUT;
                billingConnection.logOutcome(24, pendingCall.operation, timeoutOutcome);
                pendingCall.complete(timeoutOutcome);
                return;
            case 2:
                // Runs queued tasks on this thread until the scheduler has none left.
                TaskScheduler scheduler = (TaskScheduler) payload;
                ScheduledTask task;
                synchronized (scheduler) {
                    // runCount is raised and the first task taken under the scheduler lock; with
                    // no task, the method returns without touching the thread name.
                    scheduler.runCount++;
                    task = scheduler.nextTask();
                }
                if (task != null) {
                    Thread currentThread = Thread.currentThread();
                    // The original thread name is saved so the finally block can restore it on
                    // every exit.
                    String name = currentThread.getName();
                    try {
                        while (true) {
                            currentThread.setName(task.name);
                            Logger logger = ((TaskScheduler) payload).logger;
                            WorkQueue queue = task.queue;
                            // Throws NullPointerException here if the task has no queue, before
                            // any logging or run.
                            queue.getClass();
                            boolean isLoggable = logger.isLoggable(Level.FINE);
                            long nanoTime;
                            // Timing is taken only when FINE logging is on; otherwise nanoTime
                            // stays -1 and is never read.
                            if (isLoggable) {
                                nanoTime = System.nanoTime();
                                AppContainer.logTask(logger, task, queue, "starting");
                            } else {
                                nanoTime = -1L;
                            }
                            long delay;
                            try {
                                // The returned delay is handed to afterRun, which decides what
                                // happens to the task next.
                                delay = task.runOnce();
                            } catch (Throwable th) {
                                if (isLoggable) {
                                    AppContainer.logTask(logger, task, queue, "failed a run in " + AppContainer.formatDuration(System.nanoTime() - nanoTime));
                                }
                                // After logging, the throwable goes on to the outer catch, which
                                // reports the failed run.
                                throw th;
                            }
                            if (isLoggable) {
                                AppContainer.logTask(logger, task, queue, "finished run in " + AppContainer.formatDuration(System.nanoTime() - nanoTime));
                            }
                            ScheduledTask next;
                            synchronized (scheduler) {
                                // Reporting success and taking the next task share one locked
                                // block, so no other thread can change the queue between the two
                                // steps.
                                TaskScheduler.afterRun(scheduler, task, delay, true);
                                next = scheduler.nextTask();
                            }
                            if (next == null) {
                                return;
                            }
                            task = next;
                        }
                    } catch (Throwable th) {
                        // The task that failed is reported with delay -1 and success false before
                        // the throwable is examined.
                        synchronized (scheduler) {
                            TaskScheduler.afterRun(scheduler, task, -1L, false);
                        }
                        // Every throwable other than InterruptedException is rethrown; an
                        // interrupt ends the loop quietly and restores the thread's interrupt
                        // flag.
                        if (!(th instanceof InterruptedException)) {
                            throw th;
                        }
                        Thread.currentThread().interrupt();
                    } finally {
                        currentThread.setName(name);
                    }
                }
                return;
            case 3:
                IOException iOException = new IOException("TIMEOUT");
                // The warning is logged only when tryFail returns true for this timeout.
                if (((PendingRpc) payload).tryFail(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 10:
                cancelPendingCallback();
                return;
            case 13:
                ApiConnection apiConnection = ((RemoteClient) ((OverlayController) payload).target).connection;
                // The reason starts with the connection's runtime class name, followed by the
                // fixed signed-out text.
                apiConnection.disconnect(apiConnection.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 8:
                ((FragmentTransactions) payload).runPending(true);
                return;
            case 16:
                View view = (View) ((TextInputLayout) payload).A.E;
                view.performClick();
                // jumpDrawablesToCurrentState makes the view's drawables skip any transition to
                // the state the click set.
                view.jumpDrawablesToCurrentState();
                return;
            case 15:
                // This kind always fails.
                throw new NullPointerException();
            case 24:
                ((Toolbar) payload).v();
                return;
            case 4:
                forceReleaseWakeLock();
                return;
            case 23:
                StateTrackingView stateView = (StateTrackingView) payload;
                // The field is cleared before the drawable state is refreshed.
                stateView.pendingRunnable = null;
                stateView.drawableStateChanged();
                return;
            case 7:
                SheetDialogBase sheetDialogBase = (SheetDialogBase) payload;
                if (sheetDialogBase.content != null) {
                    // ensureContent is called only when content is already set; getClass throws
                    // NullPointerException if it returns null.
                    sheetDialogBase.ensureContent().getClass();
                    return;
                }
                return;
            case 1:
                // Advances the animated span to its next frame in every tracked text view.
                PlaylistAdapter playlistAdapter = (PlaylistAdapter) payload;
                // The next frame wraps by modulo: with 3 drawables and frameIndex 2, size becomes
                // 3 % 3 = 0. An empty drawable list makes this throw ArithmeticException.
                int i = playlistAdapter.frameIndex + 1;
                ArrayList arrayList = playlistAdapter.drawables;
                int size = i % arrayList.size();
                for (Map.Entry<Integer, TextView> entry : playlistAdapter.viewsByHash.entrySet()) {
                    TextView value = entry.getValue();
                    // Spans are looked up by the TextView's hashCode, not by the key of the entry
                    // being visited.
                    SpannableString spannableString = playlistAdapter.spansByHash.get(value.hashCode());
                    if (spannableString != null) {
                        // frameIndex still holds the old frame here, because it is only updated
                        // after the loop, so the same old span is removed from every view.
                        spannableString.removeSpan(arrayList.get(playlistAdapter.frameIndex));
                    }
                    ((ImageSpan) arrayList.get(size)).getDrawable().setAlpha(128);
                    if (spannableString != null) {
                        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, and the span covers only
                        // the first character.
                        spannableString.setSpan(arrayList.get(size), 0, 1, 18);
                    }
                    value.setText(spannableString);
                }
                playlistAdapter.frameIndex = size;
                Handler handler = playlistAdapter.handler;
                if (handler != null) {
                    // Reposts this same runnable every 100 ms; once handler is null, the animation
                    // stops after the current frame.
                    handler.postDelayed(this, 100L);
                    return;
                }
                return;
            case 27:
                ((OverlayPanel) payload).close();
                return;
            case 26:
                OverlayActivityHost overlayHost = (OverlayActivityHost) payload;
                // The activity is finished only when finishOnClose is set; otherwise the branch
                // does nothing.
                if (overlayHost.finishOnClose) {
                    overlayHost.activity.finish();
                    return;
                }
                return;
            case 28:
                SheetSettleRunnable sheetSettleRunnable = (SheetSettleRunnable) payload;
                // posted is cleared first so that scheduleSettle below can post the settle step
                // again.
                sheetSettleRunnable.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetSettleRunnable.behavior;
                DragTracker dragTracker = bottomSheetBehavior.O;
                // While the drag tracker is still settling, another step is scheduled with the
                // same target state; otherwise, if N is 2, pendingState is applied through J.
                if (dragTracker != null && dragTracker.continueSettling()) {
                    sheetSettleRunnable.scheduleSettle(sheetSettleRunnable.pendingState);
                    return;
                } else if (bottomSheetBehavior.N == 2) {
                    bottomSheetBehavior.J(sheetSettleRunnable.pendingState);
                    return;
                } else {
                    return;
                }
            case 11:
                LayeredDrawable layeredDrawable = (LayeredDrawable) payload;
                layeredDrawable.animate(true);
                // invalidateSelf asks for a redraw so the frame chosen by animate(true) is shown.
                layeredDrawable.invalidateSelf();
                return;
            case 21:
                AdEventListener holderListener = ((AdListenerHolder) payload).listener;
                // This works as kind 20 does, except that the listener is read directly from the
                // holder.
                if (holderListener != null) {
                    try {
                        holderListener.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e3) {
                        Log2.warn("Could not notify onAdFailedToLoad event.", (Throwable) e3);
                        return;
                    }
                }
                return;
            case 12:
                ((RemoteClient) payload).handleTimeout();
                return;
            case 22:
                pu adCallback = (pu) payload;
                // A null payload is skipped; a RemoteException is logged as an error, not
                // rethrown.
                if (adCallback != null) {
                    try {
                        adCallback.s(1);
                        return;
                    } catch (RemoteException e4) {
                        Log2.error("#007 Could not call remote method.", (Throwable) e4);
                        return;
                    }
                }
                return;
            case 18:
                ServiceConnector connector = (ServiceConnector) payload;
                // Any throwable from the disconnect listener is caught and logged, so it never
                // reaches the caller of run.
                try {
                    ((BillingConnection) connector.client).stateListener.onDisconnected();
                    return;
                } catch (Throwable th2) {
                    com.google.android.gms.internal.play_billing.u_2.i("BillingClient", "Exception calling onBillingServiceDisconnected.", th2);
                    return;
                }
            case 17:
                BillingConnection ackConnection = (BillingConnection) payload;
                BillingOutcome ackOutcome = StandardOutcomes.TIMEOUT;
                // Records the TIMEOUT outcome as event 24 with code 3, then passes the same
                // outcome to the static acknowledgePurchase.
                ackConnection.logEvent(24, 3, ackOutcome);
                UpdatePurchasesHelper.acknowledgePurchase(ackOutcome);
                return;
            default:
                BackgroundWorker worker = (BackgroundWorker) payload;
                Thread.currentThread();
                worker.getClass();
                // Any kind without a case lands here, so its payload must be a BackgroundWorker. A
                // null payload throws NullPointerException at getClass, before runLoop.
                worker.runLoop();
                return;
            case 0:
                ServiceRegistry registry = (ServiceRegistry) payload;
                TriggerSettings settings = registry.settings;
                TriggerRegistrar registrar = registry.triggerRegistrar;
                // Settings must pass both checks before eligibility is read; registration goes
                // ahead only when eligibility is exactly 1.
                ServiceRegistry.checkSettings(settings);
                settings.checkReady();
                if (settings.eligibility() == 1L) {
                    ServiceRegistry.checkRegistrar(registrar);
                    registrar.checkReady();
                    PackageValidator packageValidator = registrar.validator;
                    if (packageValidator != null) {
                        // A cached validator, if there is one, is invalidated before the registrar
                        // task starts.
                        packageValidator.invalidate();
                    }
                    ServiceRegistry.checkRegistrar(registrar);
                    RegistrarTask registrarTask = new RegistrarTask(registrar, 3);
                    // Registration runs RegistrarTask with kind 3 on a new thread, so run returns
                    // at once.
                    new Thread(registrarTask).start();
                    return;
                }
                EventLog eventLog = registry.log;
                ServiceRegistry.checkLog(eventLog);
                // An app that is not eligible only gets a warning; nothing is registered.
                eventLog.warning.log("registerTrigger called but app not eligible");
                return;
        }
    }

    /**
     * Arguments come in the order payload, then kind; the kind must name a branch that matches the
     * payload's type.
     */
    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Fixes kind 15 with the callback as payload; running it throws NullPointerException.
     */
    public TaskRunnable(ClientHost clientHost, ClientCallback clientCallback) {
        this.kind = 15;
        this.payload = clientCallback;
    }

    /**
     * Fixes kind 17 with the billing connection as payload; run reads only that connection.
     */
    public TaskRunnable(BillingConnection billingConnection, UpdatePurchasesHelper acknowledgePurchaseResponseListener) {
        this.kind = 17;
        this.payload = billingConnection;
    }

    private final void forceReleaseWakeLock() {
        TimedWakeLock wakeLock = (TimedWakeLock) this.payload;
        // The check and both releases happen under the wake lock's own lock, so the held state
        // cannot change between them.
        synchronized (wakeLock.lock) {
            if (wakeLock.isHeld()) {
                Log.e("WakeLock", wakeLock.tag + " ** IS FORCE-RELEASED ON TIMEOUT **");
                wakeLock.releaseHeld();
                // If one release leaves the lock still held, count is set to 1 before releaseNow.
                if (wakeLock.isHeld()) {
                    wakeLock.count = 1;
                    wakeLock.releaseNow();
                }
            }
        }
    }

    private final void cancelPendingCallback() {
        CallbackHolder callbackHolder = (CallbackHolder) this.payload;
        // The callback is read and cancelled under the holder's lock; if no callback is set,
        // nothing happens.
        synchronized (callbackHolder.lock) {
            PendingCallback pendingCallback = (PendingCallback) callbackHolder.callback;
            if (pendingCallback != null) {
                pendingCallback.cancel();
            }
        }
    }
}
