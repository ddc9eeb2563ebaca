/*
 * Stores the keep-alive dialog's checkbox state under key_checkbox_status on every toggle, and
 * sends a click report only when the box becomes checked, never when it is cleared.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.ui.SecondDialog;

class KeepAliveCheckListener implements SecondDialog.OnCheckedListener {
    final AccelerateFragment fragment;
    KeepAliveCheckListener(AccelerateFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onChecked(boolean isChecked) {
        Config.writeConfig("key_checkbox_status",isChecked);
        if(isChecked){
            MnaReportHelper.reportClickEventWithName("keep_alive_chekbox_click","-1000");
        }
    }
}
