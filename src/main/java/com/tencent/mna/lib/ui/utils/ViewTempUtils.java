package com.tencent.mna.lib.ui.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Turning a view (such as a chart) on its side.
 */
public class ViewTempUtils {

    /** Rotates the view by degrees about its centre; a width and height above 0 resize it first. */
    public static void rotateView(View view, float degrees, int width, int height) {
        if (view == null) {
            return;
        }
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                view.setLayoutParams(lp);
            }
            view.setTranslationX((height - width) / 2f);
            view.setTranslationY((width - height) / 2f);
        }
        view.setRotation(degrees);
    }
}
