/*
 * Loads the most recently saved photo as the camera fragment's thumbnail. It reads the path stored
 * under save_photo_path, records it as lastPhotoFile and decodes a reduced bitmap. It then posts a
 * runnable to the UI thread that shows the bitmap, or hides the thumbnail when decoding failed.
 */
package com.tencent.mocmna.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mocmna.utils.CacheUtils;

import java.io.File;

import unnamed.Logger;

class LastPhotoLoader implements Runnable {

    final Camera2BasicFragment fragment;

    LastPhotoLoader(Camera2BasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        String lastPhotoFilePath = CacheUtils.getString(fragment.getActivity(), "preference_camera_scan", "save_photo_path");
        Logger.logWarn("lastPhotoFilePath:" + lastPhotoFilePath);
        // With no stored path, or an empty one, nothing happens and the thumbnail stays as it is.
        if (lastPhotoFilePath != null && lastPhotoFilePath.length() > 0) {
            fragment.lastPhotoFile = new File(lastPhotoFilePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize above 1 decodes an image smaller than the file, which is enough for
            // a thumbnail and uses less memory.
            options.inSampleSize = 3;
            final Bitmap bitmap = BitmapFactory.decodeFile(lastPhotoFilePath, options);
            // A null bitmap means the file is gone or cannot be decoded.
            if (bitmap == null) {
                fragment.getActivity().runOnUiThread(new HideImageRunnable(this));
            } else {
                fragment.getActivity().runOnUiThread(new ShowImageRunnable(this, bitmap));
            }
        }

    }
}
