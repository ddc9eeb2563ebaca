/*
 * Page transition for the keep-alive pager: pages within one page of center shrink to no less than
 * 75% and fade to no less than 75% opacity, and pages further out are hidden.
 */
package com.tencent.mocmna.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class KeepAlivePageTransformer implements ViewPager.PageTransformer {

    private final KeepAliveActivity activity;

    KeepAlivePageTransformer(KeepAliveActivity keepAliveActivity) {
        activity = keepAliveActivity;
    }

    @Override
    public void transformPage(View page, float position) {
        final float MIN_ALPHA = 0.75f;
        final float MIN_SCALE = 0.75f;
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 1) {
            // [-1, 1]

            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // With position 0.1, scaleFactor is 0.9, vMargin is 5% of the height and alpha becomes
            // 0.75 + 0.6 * 0.25 = 0.9; from |position| 0.25 onward scale and alpha both stay at
            // 0.75.
            float vMargin = pageHeight * (1 - scaleFactor) / 2;
            float hMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // Pages left and right of center are shifted vertically by the same amount in
                // opposite directions.
                page.setTranslationY(vMargin - hMargin / 2);
            } else {
                page.setTranslationY(-vMargin + hMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            page.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else {
            // (1,+Infinity]
            page.setAlpha(0);
        }
    }
}
