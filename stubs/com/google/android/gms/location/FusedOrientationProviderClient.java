// Stand-in for com.google.android.gms.location.FusedOrientationProviderClient (fused orientation,
// play-services-location; its provider is Google Play services, absent here). Hands on to the platform's
// SensorManager: the heading comes from the accelerometer and the magnetic field sensor. Only the members the
// app calls.
package com.google.android.gms.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class FusedOrientationProviderClient {
    private final SensorManager sensors;
    private final Map<DeviceOrientationListener, SensorEventListener> updates = new HashMap<>();

    FusedOrientationProviderClient(Context context) {
        this.sensors = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /** A device without both sensors registers and never reports. */
    public Task<Void> requestOrientationUpdates(DeviceOrientationRequest request, Executor executor,
            DeviceOrientationListener listener) {
        removeOrientationUpdates(listener);
        SensorEventListener sensorListener = new SensorEventListener() {
            private float[] gravity;
            private float[] field;

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) gravity = event.values.clone();
                else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) field = event.values.clone();
                float[] rotation = new float[9];
                if (gravity == null || field == null
                        || !SensorManager.getRotationMatrix(rotation, null, gravity, field)) return;
                float[] angles = SensorManager.getOrientation(rotation, new float[3]);
                float heading = ((float) Math.toDegrees(angles[0]) + 360f) % 360f;
                executor.execute(() -> listener.onDeviceOrientationChanged(new DeviceOrientation(heading)));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        updates.put(listener, sensorListener);
        int period = (int) request.getSamplingPeriodMicros();
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            Sensor sensor = sensors.getDefaultSensor(type);
            if (sensor != null) sensors.registerListener(sensorListener, sensor, period);
        }
        // The task always completes at once, even when neither sensor exists, so the caller never
        // learns of a failure here; the Play services client can instead fail this task when the
        // fused orientation API is not available.
        return Tasks.forResult(null);
    }

    public Task<Void> removeOrientationUpdates(DeviceOrientationListener listener) {
        SensorEventListener sensorListener = updates.remove(listener);
        if (sensorListener != null) sensors.unregisterListener(sensorListener);
        return Tasks.forResult(null);
    }
}
