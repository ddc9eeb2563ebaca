/*
 * Shows a "saving" toast and the thumbnail when a message with what 0 arrives; other codes are
 * ignored.
 */
package com.tencent.mocmna.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class SaveImageHandler extends Handler {

    final Camera2BasicFragment fragment;

    SaveImageHandler(Camera2BasicFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            Toast.makeText(fragment.getActivity(), "保存图片中", Toast.LENGTH_SHORT).show();
            Bitmap bitmap = (Bitmap) msg.obj;
            // A null bitmap keeps the old thumbnail image, but the view is made visible either
            // way.
            if (bitmap != null) {
                fragment.thumbnailView.setImageBitmap(bitmap);
            }
            fragment.thumbnailView.setVisibility(View.VISIBLE);
        }
    }
}
