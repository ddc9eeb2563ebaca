/*
 * Registers the device for push messages on a background task and stores the returned token in the
 * shared sXGtoken field. initXG does nothing when the noUI switch is on. The work is delayed by 15
 * in the main process, where processName equals the package name, and by 0 elsewhere. Both success
 * and failure of registration are reported as click events.
 */
package com.tencent.mna.xg;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.Logger;

public class XGHelper {

    /**
     * Stays "" until registration answers. On success it becomes the token or "-1000", and on
     * failure it is left as it was. It is written from the registration callback, so readers may
     * see "" until then.
     */
    public static String sXGtoken = "";

    public static void initXG(final Context context, final String processName) {
        if (Config.isSwitchEnabled("noUI", false)) {
            return;
        }
        int delay = 0;
        if (!TextUtils.isEmpty(processName) && processName.equalsIgnoreCase(context.getPackageName())) {
            delay = 15;
        }
        ThreadManager.getInstance().runDelayed(new Runnable() {
            public void run() {
                try {
                    Logger.logFatal("Application process: name::" + processName + " initXG  start");
                    String accessId = MnaContext.INSTANCE.getDeviceId();
                    // Debug logging is on only for non-official builds.
                    XGPushConfig.enableDebug(context, !MnaContext.INSTANCE.isOfficial());
                    XGPushManager.registerPush(context, accessId, new XGIOperateCallback() {

                        @Override
                        public void onSuccess(Object data, int flag) {
                            if (data != null) {
                                sXGtoken = data.toString() != null ? data.toString() : "-1000";
                                Logger.logWarn("注册成功，设备token为：" + data.toString());
                                // The timestamp is in whole seconds; the token goes in the fifth
                                // field and "-1000" fills the unused ones.
                                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "xg_register ", "1",
                                        "-1000", data.toString(), "-1000", "-1000", "-1000");
                                Logger.logFatal("report success");
                            } else {
                                sXGtoken = "-1000";
                            }
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            Logger.logWarn("注册失败，错误码：" + errCode + ",错误信息：" + msg);
                            // Failure reports "0" where success puts the token.
                            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "xg_register ", "1",
                                    "-1000", "0", "-1000", "-1000", "-1000");

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }
}
