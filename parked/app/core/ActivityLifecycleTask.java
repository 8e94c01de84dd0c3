/*
 * Runnable that carries an activity resume or pause into a SessionTracker. The type code picks the
 * path: 0 runs the resume path and any other value runs the pause path. On pause, a PauseTask is
 * stored on the shared pauseHolder and posted with a 2000 ms delay. On resume, that pending task
 * is removed from the same handler, the background flag is cleared in settings and on the tracker,
 * trigger registration may be retried, and the bridge checks the session timeout. Both paths read
 * or write the timing object and settings, so each one first checks that it is on the tracker's
 * worker thread.
 */
package app.core;

import com.google.android.gms.internal.ads.t5_2;
import com.google.android.gms.internal.ads.yq;

import app.text.ObfuscatedHolder;
import app.web.compat.WebViewBridge;

import java.util.Objects;

public final class ActivityLifecycleTask implements Runnable {
    /**
     * A value of 0 selects the resume path in run; every other value, including 1, selects the
     * pause path.
     */
    public final int type;
    /**
     * Event time from the caller. On resume it is also written into the timing fields y and z; on
     * pause it is passed to PauseTask.
     */
    public final long time;
    public final SessionTracker owner;

    /**
     * Every type stores the same time and owner. A null owner makes Objects.requireNonNull throw
     * NullPointerException, so no task is ever built without an owner.
     */
    public ActivityLifecycleTask(SessionTracker owner, long time, int type) {
        this.type = type;
        switch (type) {
            case 1 -> {
                this.time = time;
                Objects.requireNonNull(owner);
                this.owner = owner;
            }
            default -> {
                this.time = time;
                Objects.requireNonNull(owner);
                this.owner = owner;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 -> {
                SessionTracker owner = this.owner;
                t5_2 tracker = owner.timing;
                owner.checkOnWorkerThread();
                owner.checkActive();
                MeasurementApp app = (MeasurementApp) owner.app;
                MeasurementLog logger = app.log;
                MeasurementApp.requireActive(logger);
                yq log = logger.verbose;
                long time = this.time;
                log.f(time, "Activity resumed, time");
                Config options = app.config;
                l1: {
                    // With the reset-on-resume flag on, timing is reset only if engagement is
                    // enabled or the tracker is still marked backgrounded. With the flag off, the
                    // rule below applies instead.
                    if (options.getBoolean(null, ConfigFlags.resetOnResumeFlag)) {
                        if (!options.isEngagementEnabled() && !owner.backgrounded) {
                            break l1;
                        }
                        ((SessionTracker) tracker.B).checkOnWorkerThread();
                        ((DelayedTask) tracker.A).cancel();
                        // Both timing fields take the resume time; for example, a resume at 5000
                        // sets y and z to 5000 after the DelayedTask in A is cancelled.
                        tracker.y = time;
                        tracker.z = time;
                        break l1;
                    }
                    // With the flag off and engagement disabled, the reset happens only when the
                    // persisted background flag is set. With engagement enabled, it always
                    // happens.
                    if (!options.isEngagementEnabled()) {
                        SharedSettings settings = app.settings;
                        MeasurementApp.requireReady(settings);
                        if (!settings.backgroundFlag.get()) {
                            break l1;
                        }
                    }
                    ((SessionTracker) tracker.B).checkOnWorkerThread();
                    ((DelayedTask) tracker.A).cancel();
                    tracker.y = time;
                    tracker.z = time;
                }
                // Cancel the pause task posted when the activity was paused
                ObfuscatedHolder holder = owner.pauseHolder;
                SessionTracker activityTracker = (SessionTracker) holder.secondary;
                activityTracker.checkOnWorkerThread();

                MeasurementApp appRef = (MeasurementApp) activityTracker.app;
                // Set by the pause path below. It is null when no pause has been posted yet, for
                // example on the first resume.
                PauseTask pending = (PauseTask) holder.primary;
                if (pending != null) {
                    // If the PauseTask already ran, removeCallbacks finds nothing and does
                    // nothing, so a late resume is harmless here.
                    activityTracker.handler.removeCallbacks(pending);
                }
                SharedSettings prefs = appRef.settings;
                TriggerRegistrar registration = appRef.triggerRegistrar;
                MeasurementApp.requireReady(prefs);
                // Runs after the timing check above, which reads this same persisted flag.
                // Clearing it earlier would change which branch that check takes.
                prefs.backgroundFlag.set(false);
                activityTracker.checkOnWorkerThread();
                activityTracker.backgrounded = false;
                // A retry needs both the config flag and a retry already marked pending on the
                // registrar.
                if (appRef.config.getBoolean(null, ConfigFlags.retryTriggerFlag)) {
                    MeasurementApp.requireComponent(registration);
                    if (registration.retryPending) {
                        MeasurementLog retryLogger = appRef.log;
                        MeasurementApp.requireActive(retryLogger);
                        retryLogger.verbose.e("Retrying trigger URI registration in foreground");
                        MeasurementApp.requireComponent(registration);
                        registration.registerPendingTriggers();
                    }
                }

                WebViewBridge bridge = owner.sessionBridge;
                SessionTracker tracker2 = (SessionTracker) bridge.delegate;
                tracker2.checkOnWorkerThread();
                MeasurementApp delegateApp = (MeasurementApp) tracker2.app;
                if (delegateApp.isEnabled()) {
                    // getClass() only dereferences the clock, so a null clock throws before the
                    // time is read. The time itself comes from System.currentTimeMillis, not from
                    // this.time.
                    delegateApp.clock.getClass();
                    bridge.checkSessionTimeout(System.currentTimeMillis());
                }
            }
            default -> {
                SessionTracker owner = this.owner;
                owner.checkOnWorkerThread();
                owner.checkActive();
                MeasurementApp app = (MeasurementApp) owner.app;
                MeasurementLog logger = app.log;
                MeasurementApp.requireActive(logger);
                yq log = logger.verbose;
                long time = this.time;
                log.f(time, "Activity paused, time");
                // Post a delayed pause task; a resume within the delay cancels it
                ObfuscatedHolder holder = owner.pauseHolder;
                SessionTracker activityTracker = (SessionTracker) holder.secondary;
                ((MeasurementApp) activityTracker.app).clock.getClass();
                // Wall-clock time at pause, passed to PauseTask next to the event time, which can
                // differ from it.
                long currentTimeMillis = System.currentTimeMillis();
                PauseTask pending = new PauseTask(holder, currentTimeMillis, time);
                // Stored before posting so that the resume path can find this exact task and
                // remove it from the handler.
                holder.primary = pending;
                activityTracker.handler.postDelayed(pending, 2000L);
                if (app.config.isEngagementEnabled()) {
                    ((DelayedTask) owner.timing.A).cancel();
                }
            }
        }
    }
}
