/*
 * Plain data holder for an installed app's name, package, version, id, launch intent and icon,
 * with public mutable fields and a readable toString.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class InstalledAppInfo {

    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    /**
     * Defaults to "unknown", unlike the other string fields, which default to empty.
     */
    public String appId = "unknown";
    public Intent appIntent = null;
    public Drawable appIcon = null;

    @Override
    public String toString() {
        // The label reads AppInfo, not the class name; the intent and icon print through their own
        // toString.
        return "AppInfo{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", appId='" + appId + '\'' +
                ", appIntent=" + appIntent +
                ", appIcon=" + appIcon +
                '}';
    }
}
