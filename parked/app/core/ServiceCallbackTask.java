/*
 * Runnable posted for an AppMeasurementDynamiteService call that ends in a callback. Type 0 builds
 * app metadata on the service client and queues a LogTask with code 17, the callback and false.
 * Any other type hands the current collection-enabled state to the callback through the utils
 * helper.
 */
package app.core;

import app.tasks.LogTask;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceCallbackTask implements Runnable {
    public final int type;
    public final com.google.android.gms.internal.measurement.l0_2 callback;
    public final AppMeasurementDynamiteService service;

    public ServiceCallbackTask(AppMeasurementDynamiteService service,
                               com.google.android.gms.internal.measurement.l0_2 callback,
                               int type) {
        this.type = type;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 -> {
                ServiceClient appMeasurement = this.service.y.getServiceClient();
                com.google.android.gms.internal.measurement.l0_2 callback = this.callback;
                // The worker-thread and initialization checks come before buildAppMetadata(false),
                // which then runs on a client known to be initialized.
                appMeasurement.checkOnWorkerThread();
                appMeasurement.checkInitialized();
                AppMetadata metadata = appMeasurement.buildAppMetadata(false);
                appMeasurement.enqueue(new LogTask(appMeasurement, metadata, callback, 17, false));
            }
            default -> {
                AppMeasurementDynamiteService service = this.service;
                MeasurementUtils helper = service.y.utils;
                MeasurementApp.requireReady(helper);
                // A null collectionEnabled is reported as false, so the callback always gets a
                // primitive value.
                boolean enabled = service.y.collectionEnabled != null && service.y.collectionEnabled;
                helper.deliverBoolean(this.callback, enabled);
            }
        }
    }
}
