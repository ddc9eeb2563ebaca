/*
 * Opens the camera usage guide from the camera screen's right-hand title entry, with the checkbox
 * hidden because isShowCheckbox is false.
 */
package com.tencent.mocmna.camera;

import android.content.Intent;
import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final CameraActivity activity;

    GuideClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent guide = new Intent(activity, CameraGuideActivity.class);
        guide.putExtra("isShowCheckbox", false);
        activity.startActivity(guide);
    }
}
