/*
 * Forwards each TabInfo from the observed LiveData to VideoMainFragment.selectTab, null included;
 * selectTab then falls back to the tab for the configured default app id.
 */
package com.tencent.mocmna.base.video.main;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mocmna.base.video.data.tab.TabInfo;

class TabChangeObserver implements Observer<TabInfo> {
    final VideoMainFragment fragment;

    TabChangeObserver(VideoMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable TabInfo tabInfo) {
        onTabChanged(tabInfo);
    }

    public void onTabChanged(@Nullable TabInfo tabInfo) {
        fragment.selectTab(tabInfo);
    }
}
