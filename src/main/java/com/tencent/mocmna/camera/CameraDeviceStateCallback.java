/*
 * Reacts to the camera device opening, disconnecting, failing or closing. Every path releases the
 * fragment's cameraOpenCloseLock and updates its cameraDevice, so a thread waiting on that lock is
 * not left blocked.
 */
package com.tencent.mocmna.camera;

import android.app.Activity;
import android.hardware.camera2.CameraDevice;
import android.support.annotation.NonNull;

class CameraDeviceStateCallback extends CameraDevice.StateCallback {

    Camera2BasicFragment fragment;

    CameraDeviceStateCallback(Camera2BasicFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onOpened(@NonNull CameraDevice cameraDevice) {
        // The device is stored on the fragment before the preview session is created.
        fragment.cameraOpenCloseLock.release();
        fragment.cameraDevice = cameraDevice;
        fragment.createCameraPreviewSession();
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice cameraDevice) {
        fragment.cameraOpenCloseLock.release();
        cameraDevice.close();
        fragment.cameraDevice = null;
    }

    @Override
    public void onError(@NonNull CameraDevice cameraDevice, int error) {
        fragment.cameraOpenCloseLock.release();
        cameraDevice.close();
        fragment.cameraDevice = null;
        // On top of the close-and-clear done for a disconnect, an error finishes the hosting
        // activity if the fragment is still attached to one.
        Activity activity = fragment.getActivity();
        if (null != activity) {
            activity.finish();
        }
    }

    @Override
    public void onClosed(@NonNull CameraDevice camera) {
        fragment.cameraOpenCloseLock.release();
        camera.close();
        fragment.cameraDevice = null;
    }

}
