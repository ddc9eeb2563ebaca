/*
 * Handles the start/stop button of TencentNewsAccFragment. It reads the fragment's accelerating
 * field when clicked, then sets a static start or stop flag, reports the action and routes to the
 * main screen's acceleration tab.
 */
package com.tencent.mocmna.rightAcc.tencentnews;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.HashMap;

import unnamed.AppListManager;

class TencentNewsAccClickListener implements View.OnClickListener {
    final TencentNewsAccFragment fragment;

    TencentNewsAccClickListener(TencentNewsAccFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is read on every click, so it follows whatever initViews last stored rather than a
        // copy taken earlier.
        if (!fragment.accelerating) {
            VpnStaticVariable.sIsStartRightAcc = true;
            // The app to accelerate is selected only on start; a stop leaves the current app
            // unchanged.
            AppListManager.INSTANCE.setCurrentApp(RightAccConfig.INSTANCE.getTencentNewsAccAppid());
            MnaReportHelper.reportRightInfo("tencentNews", "start_tencent_news_acc", "-1000", "-1000");
        } else {
            VpnStaticVariable.sIsStopRightAcc = true;
            MnaReportHelper.reportRightInfo("tencentNews", "stop_tencent_news_acc", "-1000", "-1000");
        }
        // Return to the main page's acceleration tab
        HashMap<String, String> aTab = new HashMap<>();
        aTab.put("tab", "acc_tab");
        MnaRouter.INSTANCE.open("main", aTab);
    }
}
