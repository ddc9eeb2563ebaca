/*
 * Finishes the camera activity when the title-bar back button is pressed.
 */
package com.tencent.mocmna.camera;

import android.view.View;

class CameraBackListener implements View.OnClickListener {

    final CameraActivity activity;

    CameraBackListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
