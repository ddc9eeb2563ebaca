/*
 * Stores the per-app state of the Ydzy register checkbox and reports a click event when it is
 * ticked.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.ui.SecondDialog;

class YdzyCheckboxListener implements SecondDialog.OnCheckedListener {
    final AccelerateFragment fragment;

    YdzyCheckboxListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChecked(boolean isChecked) {
        // The app id is appended to the key, so each app keeps its own checkbox state.
        String configKey = "key_ydzy_register_checkbox_status" + fragment.currentApp.getAppId();
        Config.writeConfig(configKey, isChecked);

        if (isChecked) {
            MnaReportHelper.reportClickEventWithName("ydzy_register_chekbox_click", "-1000");
        }
    }
}
