package com.tencent.onekey.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import java.util.List;

/**
 * Notification-listener access of this app, which the notification blocking needs.
 */
public class OKNotificationUtil {

    public static boolean isNotificationListenerEnabled(Context context) {
        if (context == null) {
            return false;
        }
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (flat == null) {
            return false;
        }
        for (String name : flat.split(":")) {
            ComponentName cn = ComponentName.unflattenFromString(name);
            if (cn != null && context.getPackageName().equals(cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the system to bind this app's notification listeners again (they may have been dropped
     * while the app was killed).
     */
    public static void rebindNotificationListenerService(Context context) {
        if (context == null || Build.VERSION.SDK_INT < 24 || !isNotificationListenerEnabled(context)) {
            return;
        }
        Intent intent = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        for (ResolveInfo info : services) {
            ComponentName cn = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            OKLogUtil.d("rebindNotificationListenerService " + cn);
            NotificationListenerService.requestRebind(cn);
        }
    }

    public static void openNotificationListenerSettings(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            OKLogUtil.d("openNotificationListenerSettings " + e.getMessage());
        }
    }
}
