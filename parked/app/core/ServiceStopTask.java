/*
 * Runnable that asks a service to stop for one start id. Only if that stop succeeds does it log
 * and report the wakeful intent as completed.
 */
package app.core;

import android.app.Service;
import android.content.Intent;

import app.holder.TaggedHolder;

public final class ServiceStopTask implements Runnable {
    public final TaggedHolder context;
    public final int startId;
    public final MeasurementLog logger;
    public final Intent intent;

    public ServiceStopTask(TaggedHolder context, int startId, MeasurementLog logger, Intent intent) {
        this.context = context;
        this.startId = startId;
        this.logger = logger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // context.value must hold a Service that also implements ServiceCallbacks; otherwise these
        // casts throw ClassCastException.
        Service service = (Service) this.context.value;
        ServiceCallbacks callback = (ServiceCallbacks) service;
        int id = this.startId;
        // Completion is reported only when stopForStartId returns true. Otherwise the intent is
        // left as is and nothing is logged.
        if (callback.stopForStartId(id)) {
            this.logger.verbose.f(id, "Local AppMeasurementService processed last upload request. StartId");
            MeasurementLog logger = MeasurementApp.getInstance(service, null, null).log;
            MeasurementApp.requireActive(logger);
            logger.verbose.e("Completed wakeful intent.");
            callback.onIntentCompleted(this.intent);
        }
    }
}
