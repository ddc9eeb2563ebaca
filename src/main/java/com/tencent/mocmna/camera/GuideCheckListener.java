/*
 * Saves the guide checkbox state each time it is toggled, writing it to the preference_setting
 * store under camera_scan_guide_status.
 */
package com.tencent.mocmna.camera;

import android.widget.CompoundButton;

import com.tencent.mocmna.utils.CacheUtils;

class GuideCheckListener  implements CompoundButton.OnCheckedChangeListener {

    final CameraGuideActivity activity;

    GuideCheckListener(CameraGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CacheUtils.putBoolean(activity, "preference_setting", "camera_scan_guide_status", isChecked);
    }
}
