/*
 * Shares the match data as a picture. On click it reports a share event, hides the back image and
 * share button, saves pvpDataLayout to a PNG, and opens the bottom share panel with that file.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import android.view.View;

import com.tencent.mna.lib.utils.image.BitmapUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.share.activity.ShareUtil;

class ShareClickListener implements View.OnClickListener {

    final PvpDetailFragment detailFragment;

    ShareClickListener(PvpDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        //点击分享 ，埋点
        String reportTime = String.valueOf((System.currentTimeMillis() / 1000));
        MnaReportHelper.reportClickEvent(reportTime, "share_pvp", "1",
                "-1000", "-1000", "-1000", "-1000", "-1000");

        // Both views stay hidden until ShareResultListener makes them visible again when the share
        // reports back.
        detailFragment.backImage.setVisibility(View.GONE);
        detailFragment.shareButton.setVisibility(View.GONE);
        String path = BitmapUtil.saveViewToPng(detailFragment.pvpDataLayout);
        ShareUtil.sharePicOnBottom(detailFragment.getContext(), 0, path, new ShareResultListener(this));
    }
}
