/*
 * Click handler on SettingsActivity that reports a net_info_num click event and then opens the
 * "networkinfo" route through MnaRouter.
 */
package com.tencent.mocmna.activity;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;

class NetInfoClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    NetInfoClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reporting runs before navigation; the timestamp is in seconds and the other five fields
        // carry -1000.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "net_info_num", "1"
                , "-1000",
                "-1000",
                "-1000",
                "-1000",
                "-1000");
        MnaRouter.INSTANCE.open("networkinfo");
    }
}
