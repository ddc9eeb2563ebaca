/*
 * Handles a tap on the protocol link by opening a fixed web page through MnaRouter.openWebPage,
 * with the address passed through Uri.encode, and then reporting a "click_lab_protocol" click
 * event.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.net.Uri;
import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;

class FeatureLabProtocolClickListener implements View.OnClickListener {
    final FeatureLabActivity activity;

    FeatureLabProtocolClickListener(FeatureLabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MnaRouter.INSTANCE.openWebPage(Uri.encode("https://game.example/contract_software.shtml"));
        MnaReportHelper.reportClickEventWithName("click_lab_protocol", "-1000");
    }
}
