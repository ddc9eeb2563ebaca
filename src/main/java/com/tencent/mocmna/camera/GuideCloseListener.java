/*
 * Closes the guide screen when its close image is tapped, by finishing the activity.
 */
package com.tencent.mocmna.camera;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {

    final CameraGuideActivity activity;

    GuideCloseListener(CameraGuideActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
