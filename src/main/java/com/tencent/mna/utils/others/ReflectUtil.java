package com.tencent.mna.utils.others;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.Logger;

/**
 * Reflection on the framework.
 */
public class ReflectUtil {

    /**
     * Marks the hidden-API warning dialog as already shown (ActivityThread.mHiddenApiWarningShown),
     * so the app's reflective network calls do not bring it up.
     */
    public static void setMHiddenApiWarningShown() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object thread = current.invoke(null);
            Field field = activityThread.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(thread, true);
        } catch (Throwable e) {
            Logger.logWarn("ReflectUtil setMHiddenApiWarningShown failed: " + e);
        }
    }
}
