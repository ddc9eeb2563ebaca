// Stand-in for the Bugly crash report SDK's com.tencent.bugly.crashreport.CrashReport (not the
// SDK's code): written from the app's callers. It records the settings it is given and sends
// nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static volatile boolean initialized;
    private static volatile String appId;
    private static volatile boolean debug;
    private static volatile UserStrategy strategy;
    private static volatile String appChannel;
    private static volatile String appVersion;
    private static volatile String userId;

    public static class UserStrategy {

        private final Context context;
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }

        public boolean isUploadProcess() {
            return uploadProcess;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        CrashReport.strategy = strategy;
        initialized = true;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static UserStrategy getUserStrategy() {
        return strategy;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static String getAppVer() {
        return appVersion;
    }

    public static String getUserId() {
        return userId;
    }
}
