package com.tencent.mocmna.base.video.section;

import android.support.v4.view.ViewPager;

import com.tencent.mna.report.MnaReportHelper;

class SectionPageChangeListener implements ViewPager.OnPageChangeListener {
    final VideoSectionActivity activity;

    SectionPageChangeListener(VideoSectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.mTabBar.hideMsg(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Each selected page sends a tab report. The key comes from getTabReportKey, and the
        // position is also sent as a string.
        activity.mTabBar.hideMsg(position);
        MnaReportHelper.reportVideoClick(activity.getTabReportKey(position), activity.appid, "", String.valueOf(position), "-1000", "tab");
    }
}
