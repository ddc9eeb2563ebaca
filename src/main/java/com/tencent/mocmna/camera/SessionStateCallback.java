/*
 * Starts the camera preview once the capture session is configured. It stores the session on the
 * fragment and sets continuous autofocus, the fragment's trigger settings, auto exposure and JPEG
 * orientation on the preview builder. It then builds the request and repeats it with the
 * fragment's capture callback on its background handler. Camera errors and a failed configuration
 * are reported as toasts.
 */
package com.tencent.mocmna.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.support.annotation.NonNull;

class SessionStateCallback extends CameraCaptureSession.StateCallback {

    final Camera2BasicFragment fragment;

    SessionStateCallback(Camera2BasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
        // If the camera device was released while the session was being set up, the session is
        // left unused.
        if (null == fragment.cameraDevice) {
            return;
        }

        // When the session is ready, we start displaying the preview.
        fragment.captureSession = cameraCaptureSession;
        try {
            // Auto focus should be continuous for camera preview.
            fragment.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            fragment.applyBuilderTrigger(fragment.previewRequestBuilder);

            fragment.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            int rotation = fragment.getActivity().getWindowManager().getDefaultDisplay().getRotation();
            // The JPEG orientation follows the current display rotation, converted by
            // getJpegOrientation.
            fragment.previewRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, fragment.getJpegOrientation(rotation));

            // Finally, we start displaying the camera preview.
            fragment.previewRequest = fragment.previewRequestBuilder.build();
            fragment. captureSession.setRepeatingRequest(fragment.previewRequest,
                    fragment.captureCallback, fragment.backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            fragment.showToast("相机状态不正确，请检查！");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            fragment.showToast("相机状态不正确，请检查！");
        }
    }

    @Override
    public void onConfigureFailed(
            @NonNull CameraCaptureSession cameraCaptureSession) {
        fragment.showToast("onConfigureFailed");
    }
}
