/*
 * Opens the feature matching a tapped lab list item and reports a named click event for it.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mna.report.MnaReportHelper;

import unnamed.Logger;

/**
 * Dispatches a list tap by the item's featureType code: 1 Bluetooth Wi-Fi, 2 dual Wi-Fi, 3 wired
 * Wi-Fi; any other code does nothing.
 */
class FeatureLabItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final FeatureLabActivity activity;

    FeatureLabItemClickListener(FeatureLabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // i is the tapped position as passed by BaseQuickAdapter, used directly as the index into
        // mDataList.
        Logger.logWarn("FeatureLabActivity-> " + i);
        if (activity.mDataList.get(i).featureType == 1) {
            // Bluetooth Wi-Fi and wired Wi-Fi both go through goFeatureActivity, with the tapped
            // view, the numbers 5 and 14, a title and the target activity class; dual Wi-Fi calls
            // enterDualWifi instead.
            activity.goFeatureActivity(view, 5, "蓝牙Wi-Fi", BluetoothWifiActivity.class);
            // Each report is sent after the navigation call returns, with the same "-1000" second
            // argument as the other lab click reports.
            MnaReportHelper.reportClickEventWithName("click_bt_wifi_mode", "-1000");
        } else if (activity.mDataList.get(i).featureType == 2) {
            activity.enterDualWifi();
            MnaReportHelper.reportClickEventWithName("click_dual_wifi_mode", "-1000");
        } else if (activity.mDataList.get(i).featureType == 3) {
            activity.goFeatureActivity(view, 14, "有线Wi-Fi", EthernetWifiActivity.class);
            MnaReportHelper.reportClickEventWithName("click_ether_wifi_mode", "-1000");
        }
    }
}
