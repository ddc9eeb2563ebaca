/*
 * Saves the guide screen's checkbox state whenever it changes, using the activity as the context
 * for preferences.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.widget.CompoundButton;

import com.tencent.mocmna.utils.CacheUtils;

class KeepAliveCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DualWifiGuideActivity activity;

    KeepAliveCheckListener(DualWifiGuideActivity dualWifiGuideActivity) {
        activity = dualWifiGuideActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored in the preference_setting file under keep_alive_check_status; the previous value
        // is overwritten on each change.
        CacheUtils.putBoolean(
                activity,
                "preference_setting",
                "keep_alive_check_status",
                isChecked);
    }
}
