package com.tencent.mocmna.camera;

import android.support.v4.view.ViewPager;

/**
 * Keeps the viewer's current page and its date and count line in step with the pager.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ImageViewerActivity activity;

    PageChangeListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.mCurrentPosition = position;
        activity.updateImagesDetailInfo(position);
    }
}
