/*
 * Click listener that opens DualWifiGuideActivity from the fragment and reports the click as
 * dualsetting_setting_guide.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.content.Intent;
import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

class SettingGuideClickListener implements View.OnClickListener {
    final DualWifiFragment fragment;

    SettingGuideClickListener(DualWifiFragment dualWifiFragment) {
        fragment = dualWifiFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), DualWifiGuideActivity.class);
        fragment.startActivity(intent);

        // The report is sent right after startActivity returns, not when the guide closes.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "dualsetting_setting_guide", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
    }
}
