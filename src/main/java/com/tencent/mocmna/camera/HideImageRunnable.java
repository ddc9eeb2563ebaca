/*
 * Hides the camera fragment's thumbnail; LastPhotoLoader posts it to the UI thread when the saved
 * photo cannot be decoded.
 */
package com.tencent.mocmna.camera;

import android.view.View;

class HideImageRunnable implements Runnable {

    final LastPhotoLoader loader;

    HideImageRunnable(LastPhotoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.fragment.thumbnailView.setVisibility(View.GONE);
    }
}
