/*
 * Click listener that closes the dual Wi-Fi guide by finishing the held DualWifiGuideActivity.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {

    final DualWifiGuideActivity activity;

    GuideCloseListener(DualWifiGuideActivity dualWifiGuideActivity) {
        activity = dualWifiGuideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
