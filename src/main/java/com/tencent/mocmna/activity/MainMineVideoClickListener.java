/*
 * Click handler for the my-video entry that opens the "myvideo" route and then reports a "mine"
 * video click stamped in epoch seconds.
 */
package com.tencent.mocmna.activity;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;

// My video entry.
class MainMineVideoClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MainMineVideoClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MnaRouter.INSTANCE.open("myvideo");
        MnaReportHelper.reportVideoClickEvent(
                String.valueOf(System.currentTimeMillis() / 1000),
                "mine", "-1000", "", "-1000",
                "-1000", "-1", "", "");
    }
}
