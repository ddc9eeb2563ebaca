package com.tencent.mna.lib.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts from any thread: shown on the main thread, each replacing the one before.
 */
public class ToastUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showShort(Context context, String msg) {
        showText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        showText(context, msg, Toast.LENGTH_LONG);
    }

    /** A toast of the given view, placed by gravity and offsets. */
    public static void show(final Context context, final View view, final int duration, final int gravity,
                            final int xOffset, final int yOffset) {
        if (context == null || view == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(context.getApplicationContext());
                toast.setView(view);
                toast.setDuration(duration);
                toast.setGravity(gravity, xOffset, yOffset);
                replace(toast);
            }
        });
    }

    private static void showText(final Context context, final String msg, final int duration) {
        if (context == null || msg == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                replace(Toast.makeText(context.getApplicationContext(), msg, duration));
            }
        });
    }

    private static void replace(Toast toast) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = toast;
        toast.show();
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }
}
