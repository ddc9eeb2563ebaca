/*
 * Ties the preview TextureView's lifecycle to the fragment. When the surface appears, it sizes the
 * detection overlay, opens the camera and records the scan frame's bounds. When the size changes,
 * it resizes the overlay and recomputes the preview transform through configureTransform.
 */
package com.tencent.mocmna.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import unnamed.Logger;

class PreviewSurfaceTextureListener implements TextureView.SurfaceTextureListener {
    Camera2BasicFragment fragment;

    PreviewSurfaceTextureListener(Camera2BasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.logWarn("Camera2BasicFragment:::onSurfaceTextureAvailable width:" + width + ",height:" + height);
        if (null != fragment.rectOverlayView) {
            fragment.rectOverlayView.setSize(width, height);
        }
        // The scan frame bounds are read after openCamera. Without a scan frame view, they keep
        // whatever values they had.
        fragment.openCamera(width, height);
        if(fragment.scanFrameLayout==null){
            return;
        }
        // These bounds later serve as the start and end coordinates of the scan-line
        // TranslateAnimation in ShowScanReminderRunnable.
        fragment.scanFrameLeft = fragment.scanFrameLayout.getLeft();
        fragment.scanFrameRight = fragment.scanFrameLayout.getRight();
        fragment.scanFrameTop = fragment.scanFrameLayout.getTop();
        fragment.scanFrameBottom = fragment.scanFrameLayout.getBottom();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        Logger.logWarn("Camera2BasicFragment:::onSurfaceTextureSizeChanged width:" + width + ",height:" + height);
        if (null != fragment.rectOverlayView) {
            fragment.rectOverlayView.setSize(width, height);
        }
        fragment.configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }
}
