/*
 * Forwards the orientation sensor's first value, the azimuth in degrees, to the manager's listener
 * as a whole number, so 123.9 becomes 123. Nothing is sent while no listener is set, and accuracy
 * changes are ignored.
 */
package com.tencent.mocmna.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OrientationSensorListener implements SensorEventListener {

    final OrientationManager manager;

    OrientationSensorListener(OrientationManager manager){
        this.manager = manager;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float azimuthDegrees = event.values[0];
        if (manager.listener != null) {
            manager.listener.onOrientationChanged((int) azimuthDegrees);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
