/*
 * Drives the still-capture sequence from camera results. Each partial or completed result is
 * checked against the fragment's captureState, which moves from waiting for the focus lock,
 * through an optional exposure precapture, to taking the picture. The fragment owns that shared
 * state and the lockFocusTime and strictFocusLock settings. This callback only reads results,
 * updates captureState, and calls captureStillPicture or runPrecaptureSequence on the fragment.
 */
package com.tencent.mocmna.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;

import unnamed.Logger;

class AutoFocusCaptureCallback extends CameraCaptureSession.CaptureCallback {
    Camera2BasicFragment fragment;

    AutoFocusCaptureCallback(Camera2BasicFragment fragment) {
        this.fragment = fragment;
    }

    private void updateCaptureState(CaptureResult result) {
        Integer afState;
        Integer aeState;
        // Other states, including STATE_PICTURE_TAKEN, ignore results.
        switch (fragment.captureState) {
            // Waiting for autofocus to settle. A missing AF state goes straight to capture, with
            // captureState left unchanged on that path. A locked AF state, focused or not, moves
            // on to the exposure check.
            case Camera2BasicFragment.STATE_WAITING_LOCK:
                afState = result.get(CaptureResult.CONTROL_AF_STATE);
                Logger.logWarn("takePicture STATE_WAITING_LOCK afState:" + afState);
                if (afState == null) {
                    fragment.captureStillPicture();
                } else if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                    aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    Logger.logWarn("takePicture STATE_WAITING_LOCK aeState:" + aeState);
                    // Exposure is converged or not reported, so captureState is marked as taken
                    // before capturing, and later results then fall through the switch. Otherwise
                    // a precapture metering sequence is started.
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        fragment.captureState = Camera2BasicFragment.STATE_PICTURE_TAKEN;
                        fragment.captureStillPicture();
                    } else {
                        fragment.runPrecaptureSequence();
                    }
                } else if (CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN == afState || CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED == afState) {
                    // Continuous autofocus may never report a lock. Once 500 ms have passed since
                    // lockFocusTime, and only when strictFocusLock is off, the picture is taken
                    // anyway. For example, with the lock requested at t=1000 ms, a result at
                    // t=1400 keeps waiting and one at t=1500 captures.
                    if (System.currentTimeMillis() - fragment.lockFocusTime >= 500 && !fragment.strictFocusLock) {
                        Logger.logWarn("takePicture STATE_WAITING_LOCK special handle:");
                        fragment.captureState = Camera2BasicFragment.STATE_PICTURE_TAKEN;
                        fragment.captureStillPicture();
                    }
                }
                break;
            // Waiting for the precapture trigger to take hold. If AE reports PRECAPTURE or
            // FLASH_REQUIRED (or nothing), the next step waits for it to leave precapture. If it
            // is already converged, the capture happens at once. Any other AE state leaves
            // captureState as it is until the next result.
            case Camera2BasicFragment.STATE_WAITING_PRECAPTURE:
                aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                Logger.logWarn("takePicture STATE_WAITING_PRECAPTURE aeState:" + aeState);
                if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE || aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                    fragment.captureState = Camera2BasicFragment.STATE_WAITING_NON_PRECAPTURE;
                } else if (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                    fragment.captureState = Camera2BasicFragment.STATE_PICTURE_TAKEN;
                    fragment.captureStillPicture();
                }
                break;
            case Camera2BasicFragment.STATE_WAITING_NON_PRECAPTURE:
                aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                Logger.logWarn("takePicture STATE_WAITING_NON_PRECAPTURE aeState:" + aeState);
                // The capture happens as soon as AE is no longer in PRECAPTURE, whatever state it
                // ends in.
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    fragment.captureState = Camera2BasicFragment.STATE_PICTURE_TAKEN;
                    fragment.captureStillPicture();
                }
                break;
        }
    }

    /**
     * Partial results go through the same checks, so the sequence can advance before the full
     * result arrives.
     */
    @Override
    public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
        updateCaptureState(partialResult);
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        updateCaptureState(result);
    }

}
