/*
 * Start/stop button handler for WxAccFragment. The running state is fixed when the handler is
 * built. A click either sets the start flag and selects the WX app id, or sets the stop flag; both
 * then report and route to the main screen's acceleration tab.
 */
package com.tencent.mocmna.rightAcc.wxacc;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.HashMap;

import unnamed.AppListManager;

class WxAccClickListener implements View.OnClickListener {
    final WxAccFragment fragment;
    /**
     * This is a snapshot from when the view was built and does not follow later VPN changes.
     */
    final boolean accelerating;

    WxAccClickListener(WxAccFragment fragment, boolean accelerating) {
        this.fragment = fragment;
        this.accelerating = accelerating;
    }

    @Override
    public void onClick(View v) {
        if (!accelerating) {
            VpnStaticVariable.sIsStartRightAcc = true;
            AppListManager.INSTANCE.setCurrentApp(RightAccConfig.INSTANCE.getWXAccAppid());
            MnaReportHelper.reportRightInfo("wxAcc", "start_wx_acc", "-1000", "-1000");
        } else {
            VpnStaticVariable.sIsStopRightAcc = true;
            MnaReportHelper.reportRightInfo("wxAcc", "stop_wx_acc", "-1000", "-1000");
        }
        // Return to the main page's acceleration tab
        HashMap<String, String> aTab = new HashMap<>();
        aTab.put("tab", "acc_tab");
        MnaRouter.INSTANCE.open("main", aTab);
    }
}
