/*
 * Each start or stop call sets one flag and calls update, which unregisters everything and
 * registers only the sensors the set flags need, so the flags alone decide what is listened to.
 * onSensorChanged keeps the latest accelerometer and magnetic readings, passes tilt, shake and
 * rotation straight to the view, and recomputes the heading once both readings exist.
 * stopAllListeners must be called when the ad goes away, or the SensorManager keeps calling this
 * listener.
 */
package com.velrolia.android.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells the view of the device's motion while the ad listens for it: tilt and shakes from the
 * accelerometer, the compass heading from accelerometer and magnetic field, rotation from the
 * gyroscope.
 */
class AccelListener implements SensorEventListener {
    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 15f;

    private final SensorManager sensors;
    private final AditionView view;
    private boolean tilt, shake, heading, rotation;
    /**
     * Copies of the latest readings, null until the first event of each type, so no heading is
     * sent before both have arrived. Stopping does not clear them, so a restart can compute from
     * earlier readings.
     */
    private float[] gravity, magnetic;

    AccelListener(Context context, AditionView view) {
        this.sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.view = view;
    }

    void startTrackingTilt() {
        tilt = true;
        update();
    }

    void stopTrackingTilt() {
        tilt = false;
        update();
    }

    void startTrackingShake() {
        shake = true;
        update();
    }

    void stopTrackingShake() {
        shake = false;
        update();
    }

    void startTrackingHeading() {
        heading = true;
        update();
    }

    void stopTrackingHeading() {
        heading = false;
        update();
    }

    void startTrackingRotation() {
        rotation = true;
        update();
    }

    void stopTrackingRotation() {
        rotation = false;
        update();
    }

    void stopAllListeners() {
        tilt = shake = heading = rotation = false;
        update();
    }

    /** Listens to the sensors that the tracked events need, and to no other. */
    private void update() {
        // Unregistering first stops a flag set twice from registering a sensor twice, and drops
        // sensors that are no longer needed.
        sensors.unregisterListener(this);
        if (tilt || shake || heading) {
            // The heading needs the accelerometer as its gravity reading, so the accelerometer is
            // registered even when only the heading is tracked.
            register(Sensor.TYPE_ACCELEROMETER);
        }
        if (heading) {
            register(Sensor.TYPE_MAGNETIC_FIELD);
        }
        if (rotation) {
            register(Sensor.TYPE_GYROSCOPE);
        }
    }

    private void register(int type) {
        Sensor sensor = sensors.getDefaultSensor(type);
        // getDefaultSensor returns null on devices without that sensor; events of that type then
        // never arrive, with no error.
        if (sensor != null) {
            sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Cloned because the framework may reuse the values array for later events.
                gravity = v.clone();
                if (tilt) {
                    view.onTilt(v[0], v[1], v[2]);
                }
                // The magnitude minus standard gravity (about 9.81 m/s²) must exceed 15. A reading
                // of (0, 0, 30) gives 30 − 9.81 ≈ 20.2 and fires; a device at rest at (0, 0, 9.81)
                // gives about 0. Every event above the threshold fires, so one shake can fire
                // several times.
                if (shake && Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) - SensorManager.GRAVITY_EARTH > SHAKE_THRESHOLD) {
                    view.onShake();
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnetic = v.clone();
                break;
            case Sensor.TYPE_GYROSCOPE:
                view.onRotate(v[0], v[1], v[2]);
                // Returns instead of breaking, so gyroscope events never reach the heading
                // calculation.
                return;
            default:
                return;
        }
        // Reached after accelerometer and magnetic events, so the heading is refreshed at the
        // combined rate of both sensors.
        float[] r = new float[9];
        // getRotationMatrix returns false for unusable readings, for example near free fall, and
        // then no heading is sent.
        if (heading && gravity != null && magnetic != null && SensorManager.getRotationMatrix(r, null, gravity, magnetic)) {
            float[] orientation = SensorManager.getOrientation(r, new float[3]);
            // The azimuth in radians (−π..π) becomes 0..360 degrees: an azimuth of −90° gives (−90
            // + 360) % 360 = 270.
            view.onHeadingChange((float) ((Math.toDegrees(orientation[0]) + 360) % 360));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
