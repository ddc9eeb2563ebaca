/*
 * Keeps ScreenRecordActivity in step with the pager. When a page is selected, it shows that
 * entry's app name in mGameName and makes the entry's session the current mAppInfo. Scroll
 * callbacks are ignored.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.support.v4.view.ViewPager;

import unnamed.AccAppInfo;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  final ScreenRecordActivity activity;

  PageChangeListener(ScreenRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    activity.mGameName.setText(activity.accGameInfos.get(position).getSession().getAppName());
    AccAppInfo appInfo = activity.accGameInfos.get(position).getSession();
    activity.mAppInfo = appInfo;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
