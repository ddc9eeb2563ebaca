package com.tencent.mna.lib.utils.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, unit conversions, system bars and the soft keyboard.
 */
public class DisplayUtil {
    /** No navigation bar on screen. */
    public static final int NAVIGATION_NONE = 0;
    /** A navigation bar of buttons. */
    public static final int NAVIGATION_BUTTONS = 1;
    /** Gesture navigation. */
    public static final int NAVIGATION_GESTURE = 2;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** A dimension resource in whole pixels. */
    public static int getDimension(Context context, int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    private static Point realSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            point.x = context.getResources().getDisplayMetrics().widthPixels;
            point.y = context.getResources().getDisplayMetrics().heightPixels;
        }
        return point;
    }

    /** The whole screen's width in pixels, system bars included. */
    public static int getRealScreenSizeX(Context context) {
        return realSize(context).x;
    }

    /** The whole screen's height in pixels, system bars included. */
    public static int getRealScreenSizeY(Context context) {
        return realSize(context).y;
    }

    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /** Whether a navigation bar takes part of the screen: the usable display is shorter than the real one. */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        if (window == null) {
            return false;
        }
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point real = new Point();
        display.getSize(size);
        display.getRealSize(real);
        return real.y != size.y || real.x != size.x;
    }

    /** NAVIGATION_NONE, NAVIGATION_BUTTONS or NAVIGATION_GESTURE. */
    public static int getNavigationBarType(Context context, Window window) {
        int mode = Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0);
        if (mode == 2) {
            return NAVIGATION_GESTURE;
        }
        return checkNavigationBarShow(context, window) ? NAVIGATION_BUTTONS : NAVIGATION_NONE;
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                    : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
