/*
 * Shows the decoded last photo in the camera fragment's thumbnail view; LastPhotoLoader posts it
 * to the UI thread so the view changes happen there.
 */
package com.tencent.mocmna.camera;

import android.graphics.Bitmap;
import android.view.View;

class ShowImageRunnable implements Runnable {

    final Bitmap bitmap;
    final LastPhotoLoader loader;

    ShowImageRunnable(LastPhotoLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loader.fragment.thumbnailView.setVisibility(View.VISIBLE);
        loader.fragment.thumbnailView.setImageBitmap(bitmap);
    }
}
