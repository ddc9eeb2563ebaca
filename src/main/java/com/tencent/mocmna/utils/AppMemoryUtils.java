/*
 * Reports device memory and user-installed apps, and starts a background memory-clean task. Each
 * memory getter asks ActivityManager for a fresh MemoryInfo and returns megabytes. The app list
 * walks the installed packages and keeps only non-system ones, each as a map of its name and
 * package.
 */
package com.tencent.mocmna.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.vpn.ui.DiagnosisNetworkCircleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Logger;

public class AppMemoryUtils {
    public static void clearBackgroundAppMem(Context context, String msg, DiagnosisNetworkCircleView sampleView) {
        Logger.logWarn("clearBackgroundAppMem");
        // Gives the context, the view and the message to a new MemoryCleanTask and starts it with
        // an empty argument array.
        new MemoryCleanTask(context, sampleView, msg).execute(new String[0]);
    }

    static double getAvailMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Integer division truncates to whole megabytes before the BigDecimal step, so the
        // one-decimal scale always ends in .0. For example, 3,221,225,472 bytes gives 3072.0.
        return new BigDecimal(mi.availMem / 1024L / 1024L).setScale(1, 4).doubleValue();
    }

    static double getTotalMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Computed the same way as available memory, so 4,294,967,296 bytes gives 4096.0.
        return new BigDecimal(mi.totalMem / 1024L / 1024L).setScale(1, 4).doubleValue();
    }

    static List<HashMap<String, String>> getInstalledAppList(Context context) {
        List<ApplicationInfo> installedApps = context.getPackageManager().getInstalledApplications(128);
        List<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < installedApps.size(); i++) {
            try {
                // Each package is looked up again. A package removed in the meantime throws, and
                // the empty catch skips it, as it does any label error.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(installedApps.get(i).packageName, 128);
                // skip system apps
                if ((info.flags & 1) != 1) {
                    String appName = context.getPackageManager().getApplicationLabel(info).toString();
                    // Each entry has exactly the keys appName and pkgName.
                    HashMap<String, String> item = new HashMap<>();
                    item.put("appName", appName);
                    item.put("pkgName", info.packageName);
                    list.add(item);
                }
            } catch (Exception e) {
            }
        }
        return list;
    }
}
