/*
 * Checks and exercises this app's notification capabilities. isNotificationListenerEnabled and
 * areNotificationsEnabled answer from system settings, and createNotificationChannel prepares a
 * silent channel on Android O and later. scheduleNotificationCheck reads its timing from config,
 * stores a timestamp in the "setting" preferences and posts a NotificationTestTask after the check
 * delay. That task posts a test notification. After the dismiss delay, a NotificationResultChecker
 * reads the "isRecNotify" flag and reports the outcome through NotificationCallback.
 */
package com.tencent.mocmna.utils;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.update.SpecialModelUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.Logger;
import unnamed.HandlerThreads;

public class NotificationListenerUtils {

    /**
     * One of these is called per completed check, chosen by the isRecNotify flag.
     */
    public interface NotificationCallback{
        void onNotificationReceived();
        void onNotificationMissing();
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        // The setting holds flattened component names joined by ':'. Entries that fail to parse
        // are skipped, and a null or empty setting gives false.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    // A match on the package alone counts, whatever the listener class name is.
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void scheduleNotificationCheck(Context context, NotificationCallback callback) {
        String config = Config.readConfig("g5_notification_ctrl", "");
        // The value has the form dismiss_check, so "800_6000" gives an 800 ms dismiss delay and a
        // 6000 ms check delay; 500 and 12000 are the defaults passed for missing parts.
        String[] split = config.split("_");
        int notificationDismissTime = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(split, 0, ""), 500);
        int notificationCheckTime = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(split, 1, ""), 12000);
        Logger.logWarn("startPBCheck notificationDismissTime:" + notificationDismissTime
                + ",notificationCheckTime:" + notificationCheckTime);

        if (SpecialModelUtils.isSurport()) {
            return;
        }
        // A zero or negative value in either part turns the check off.
        if (notificationDismissTime <= 0 || notificationCheckTime <= 0) {
            return;
        }
        // Without permission to post notifications the test notification could not appear, so
        // nothing is scheduled.
        boolean areNotificationsEnabled = areNotificationsEnabled(context);
        if (areNotificationsEnabled == false) {
            return;
        }
        long checkTimeStamp = context.getSharedPreferences("setting", 0).getLong("checkTime", 0);//上次检测的时间的时间戳，限制检测频次
        if (checkTimeStamp != 0) {
            long now = System.currentTimeMillis();
            long subTime = now - checkTimeStamp;
            Logger.logWarn("subTime:" + subTime);
            // With a 12000 ms check delay, a call 5000 ms after the stored stamp returns and a
            // call 14000 ms after it goes ahead. A stamp more than 1000 ms in the future does not
            // block.
            if (subTime > (-1000) && subTime < (notificationCheckTime + 1000)) {
                return;
            }
        } else {
            Logger.logDebug("subTime:" + 0);
        }
        // The stamp is written before posting, so further calls inside the window do not queue a
        // second test.
        context.getSharedPreferences("setting", 0).edit().putLong("checkTime", System.currentTimeMillis()).commit();

        Logger.logDebug("12S后开始发送一次检测xxxxxxxxxxxxxxxxxxxxx");

        // The check delay passes before the test notification is sent, and the dismiss delay is
        // handed on for the result check.
        HandlerThreads.getMainHandler().postDelayed(new NotificationTestTask(context, callback, notificationDismissTime), notificationCheckTime);
    }

    public static boolean areNotificationsEnabled(Context context) {
        // On KITKAT and later the support library answers. Older versions use reflection on
        // AppOpsManager.checkOpNoThrow with OP_POST_NOTIFICATION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // For a static field getInt ignores its argument, so this reads the op code.
                int value = opPostNotificationValue.getInt(Integer.class);
                return  ((int)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any reflection failure lands here and reports notifications as disabled.
            return false;
        }
    }

    public static void createNotificationChannel(Context context, CharSequence name, String channeId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Sound, lights and vibration are turned off so the channel stays silent. Below O the
            // method does nothing.
            NotificationChannel channel = new NotificationChannel(channeId, name, importance);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
