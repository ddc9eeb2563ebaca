package com.tencent.mna.lib.ui.utils;

import android.content.Context;

import com.tencent.mna.lib.utils.device.DisplayUtil;

/**
 * Sizes for laying out views by hand.
 */
public class ViewUtils {

    /** dp in (fractional) pixels. */
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getRealScreenSizeX(Context context) {
        return DisplayUtil.getRealScreenSizeX(context);
    }

    public static int getRealScreenSizeY(Context context) {
        return DisplayUtil.getRealScreenSizeY(context);
    }
}
