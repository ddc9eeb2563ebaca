package com.tencent.mna.lib.utils.apk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mna.lib.ui.utils.ToastUtil;

import java.util.List;

import unnamed.Logger;

/**
 * Helpers for starting other apps.
 */
public class APKUtils {

    /** Starts the intent; outside an activity it gets a new task. Returns false if it failed. */
    public static boolean startIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logWarn("APKUtils startIntent failed: " + e);
            return false;
        }
    }

    /** The installed package's info; null when it is not installed. */
    public static PackageInfo getInstalledPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether a process of the package is running. */
    public static boolean isRunningTask(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (packageName.equals(p.processName) || p.processName.startsWith(packageName + ":")) {
                return true;
            }
        }
        return false;
    }

    /** Starts the package's launcher screen; a toast names appName when it is not installed. */
    public static boolean startApp(Context context, String packageName, String appName) {
        Intent intent = TextUtils.isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtil.showShort(context, "未安装" + appName);
            return false;
        }
        return startIntent(context, intent);
    }

    /**
     * Starts the screen className of the app; an empty packageName is taken from className (its
     * longest installed prefix). A toast names appName when the app is not installed.
     */
    public static boolean startApp(Context context, String appName, String packageName, String className) {
        String pkg = packageName;
        if (TextUtils.isEmpty(pkg) && className != null) {
            String prefix = className;
            while (prefix.contains(".")) {
                prefix = prefix.substring(0, prefix.lastIndexOf('.'));
                if (getInstalledPackage(context, prefix) != null) {
                    pkg = prefix;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(pkg) || getInstalledPackage(context, pkg) == null) {
            ToastUtil.showShort(context, "未安装" + appName);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(pkg, className));
        return startIntent(context, intent);
    }
}
