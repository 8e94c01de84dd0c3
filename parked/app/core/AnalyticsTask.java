/*
 * Runs one of two analytics jobs against a controller's runtime, chosen by mode. Mode 0 stores
 * value as the session timeout in persisted state and logs it. Any other mode resets analytics
 * data. It restarts the session tracker's timer, resets the data store and records value as the
 * last reset time. It also clears the stored instance id, event and upload times and cached
 * values, then rebuilds the service client's pending work around fresh app metadata. The
 * collection state seen before the reset is kept on the controller.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.t5_2;

import java.util.Objects;

import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsTask implements Runnable {
    // 0: apply a session timeout, otherwise reset analytics data
    public final int mode;
    /**
     * Holds the timeout in mode 0 and the reset timestamp in every other mode.
     */
    public final long value;
    public final AnalyticsController controller;

    /**
     * Both branches assign the same fields; a null controller throws NullPointerException before
     * any assignment.
     */
    public AnalyticsTask(AnalyticsController analyticsController, long value, int i) {
        this.mode = i;
        switch (i) {
            case 0:
                this.value = value;
                Objects.requireNonNull(analyticsController);
                this.controller = analyticsController;
                return;
            default:
                this.value = value;
                Objects.requireNonNull(analyticsController);
                this.controller = analyticsController;
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AnalyticsRuntime runtime = (AnalyticsRuntime) this.controller.runtime;
                PersistedState state = runtime.state;
                AnalyticsRuntime.checkState(state);
                LongPreference sessionTimeout = state.sessionTimeout;
                long timeout = this.value;
                sessionTimeout.setValue(timeout);
                DiagnosticLog log = runtime.diagnostics;
                AnalyticsRuntime.checkLog(log);
                log.verbose.logValue(timeout, "Session timeout duration set");
                return;
            }
            default: {
                AnalyticsController analyticsController = this.controller;
                // Both checks run before any state is read or cleared, so an unready controller
                // fails before the reset touches anything.
                analyticsController.checkAccess();
                analyticsController.checkInitialized();
                AnalyticsRuntime runtime = (AnalyticsRuntime) analyticsController.runtime;
                DiagnosticLog log = runtime.diagnostics;
                AnalyticsRuntime.checkLog(log);
                log.verbose.log("Resetting analytics data (FE)");
                SessionTracker tracker = runtime.sessionTracker;
                AnalyticsRuntime.checkReady(tracker);
                tracker.checkAccess();
                t5_2 timer = tracker.timer;
                ((TimeoutTask) timer.A).cancel();
                ((AnalyticsRuntime) ((SessionTracker) timer.B).runtime).clock.getClass();
                // Both timer marks take the same elapsedRealtime reading, so the tracked interval
                // restarts at zero.
                timer.y = SystemClock.elapsedRealtime();
                timer.z = timer.y;
                runtime.dataStore().reset();
                // Read before any state is cleared; it is later passed to setCollectionState and
                // stored on the controller.
                boolean wasDisabled = !runtime.isEnabled();
                PersistedState state = runtime.state;
                AnalyticsRuntime.checkState(state);
                state.lastResetTime.setValue(this.value);
                AnalyticsRuntime stateRuntime = (AnalyticsRuntime) state.runtime;
                PersistedState storedState = stateRuntime.state;
                AnalyticsRuntime.checkState(storedState);
                // The instance id is written as null only when the stored one is non-empty.
                if (!TextUtils.isEmpty(storedState.instanceId.read())) {
                    state.instanceId.write((String) null);
                }
                state.lastEventTime.setValue(0);
                state.lastUploadTime.setValue(0);
                // Collection state is rewritten only when the settings carry no override.
                if (!stateRuntime.settings.hasOverride()) {
                    state.setCollectionState(wasDisabled);
                }
                state.storedValue.write((String) null);
                state.storedTimestamp.setValue(0);
                state.storedFlag.update((Boolean) null);
                ServiceClient client = runtime.serviceClient();
                client.checkAccess();
                client.checkInitialized();
                // Metadata is built before the pending queue and local store are cleared, then
                // queued in a mode 0 ServiceTask.
                AppMetadata appMetadata = client.createAppMetadata(false);
                client.clearPending();
                ((AnalyticsRuntime) client.runtime).localStore().clear();
                client.enqueue(new ServiceTask(client, appMetadata, 0));
                AnalyticsRuntime.checkReady(tracker);
                tracker.pendingWork.stop();
                analyticsController.disabledAtReset = wasDisabled;
                runtime.serviceClient().fetchInto(new AtomicReference<>());
                return;
            }
        }
    }
}
