/*
 * Watches the still-capture request. When the capture starts, it posts the shutter sound to the UI
 * thread. When the capture completes, it notifies the fragment through onCaptureFinished.
 */
package com.tencent.mocmna.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;

import unnamed.Logger;

class TakePictureCaptureCallback extends CameraCaptureSession.CaptureCallback{
    Camera2BasicFragment fragment;

    TakePictureCaptureCallback(Camera2BasicFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
        super.onCaptureStarted(session, request, timestamp, frameNumber);
        Logger.logWarn("takePicture onCaptureStarted");
        // The sound is posted to the UI thread rather than played on the callback's thread.
        fragment.getActivity().runOnUiThread(new PlayShutterSoundRunnable(this));
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        Logger.logWarn("takePicture onCaptureCompleted");
        fragment.onCaptureFinished();
    }
}
