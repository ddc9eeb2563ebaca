/*
 * Reports the device heading to one listener. start registers OrientationSensorListener on the
 * orientation sensor, stop unregisters it, and that listener forwards each heading to whatever
 * setListener stored. SensorListener offers a second route that computes the heading from
 * accelerometer and magnetic-field readings through updateOrientation.
 */
package com.tencent.mocmna.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import unnamed.Logger;

public class OrientationManager {

    private SensorManager sensorManager;
    private Sensor magnetometer;//磁场传感器
    private Sensor accelerometer;//加速度传感器
    /**
     * Package-visible so OrientationSensorListener can read it; while it is null, headings are
     * dropped.
     */
    OrientationListener listener;
    private SensorListener sensorListener;
    private float[] accelValues = new float[3];
    private float[] magnetValues = new float[3];
    private SensorEventListener sensorEventListener = new OrientationSensorListener(this);
    public OrientationManager(Context context) {
        initSensors(context);
    }

    /**
     * 初始化传感器
     *
     * @param context 上下文
     */
    private void initSensors(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    }

    /**
     * 开启传感器
     */
    public void start() {
        // SENSOR_DELAY_GAME asks for a fast update rate; events keep arriving until stop
        // unregisters the listener.
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * 关闭感应器
     */
    public void stop() {
        sensorManager.unregisterListener(sensorEventListener);
    }

    /**
     * 设置方向监听器
     */
    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    /**
     * 外部接口，旋转角度改变时调用
     */
    public interface OrientationListener {
        /**
         * azimuthDegrees is the heading in whole degrees.
         */
        void onOrientationChanged(int azimuthDegrees);
    }


    /**
     * 传感器监听类
     *
     */
    class SensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                Logger.logWarn("onSensorChanged TYPE_ACCELEROMETER");
                // Each sensor type updates only its own array, and the heading is recomputed from
                // the latest pair on every event.
                accelValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                Logger.logWarn("onSensorChanged TYPE_MAGNETIC_FIELD");
                magnetValues = event.values;
            }
            updateOrientation(accelValues, magnetValues);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Logger.logWarn("onAccuracyChanged accuracy:" + accuracy);
        }
    }

    // 旋转数据变化时调用
    private void updateOrientation(float[] accelValues, float[] magnetValues) {
        float[] values = new float[3];
        float[] R = new float[9];
        // The rotation matrix built from gravity and the magnetic field yields the azimuth in
        // radians in values[0], in the range -π to π.
        SensorManager.getRotationMatrix(R, null, accelValues, magnetValues);
        SensorManager.getOrientation(R, values);

        values[0] = (float) Math.toDegrees(values[0]);
        int finalValue = (int) values[0];
        // Negative headings are moved into the range 0 to 359: -90.0 becomes 270, and -0.5 becomes
        // (int) 359.5 = 359.
        if (values[0] < 0 ) {
            finalValue = (int) (values[0] + 360);
        }
        Logger.logWarn("OrientationManager values[0]:" + values[0] + ",finalValue:" + finalValue);
        if (listener != null) {
            listener.onOrientationChanged(finalValue);
        }

    }
}
