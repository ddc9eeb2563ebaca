package com.tencent.onekey.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Kills the background processes of installed non-system apps, except this app and the given one.
 */
public class OKMemClearHelper {

    public static int clearBackgroundAppMem(Context context, String exceptPackage) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        if (am == null || pm == null) {
            return 0;
        }
        int count = 0;
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || app.packageName.equals(context.getPackageName())
                    || app.packageName.equals(exceptPackage)) {
                continue;
            }
            am.killBackgroundProcesses(app.packageName);
            count++;
        }
        OKLogUtil.d("clearBackgroundAppMem killed:" + count);
        return count;
    }
}
