/*
 * Keeps VideoMainFragment in step with ViewPager paging. Scrolling or selecting a page hides that
 * tab's message indicator. Selecting a page also stops the shared ListPlayer, saves the page's app
 * id as the default tab app id in VideoTabInfoViewModel, and restyles the tab bar.
 */
package com.tencent.mocmna.base.video.main;

import android.support.v4.view.ViewPager;

import com.tencent.mna.video.ListPlayer;
import com.tencent.mocmna.base.video.data.tab.VideoTabInfoViewModel;

import unnamed.TabConfig;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final VideoMainFragment fragment;

    TabPageChangeListener(VideoMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.tabBar.hideMsg(position);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabBar.hideMsg(position);
        // Playback is stopped before the new page's app id is stored and the tabs are restyled.
        ListPlayer.get().stop();
        String appid = TabConfig.INSTANCE.getAppIdAt(position);
        VideoTabInfoViewModel.INSTANCE.setDefaultTabAppid(appid);
        fragment.updateTabStyles();

    }
}
