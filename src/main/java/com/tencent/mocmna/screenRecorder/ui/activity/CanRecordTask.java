/*
 * Asks ScreenRecordService whether recording may start, wrapped as a Kotlin Function0 so it can be
 * passed where a no-argument function is expected. It carries the bandwidth-check flag and the
 * network type that ShowRecordStartRunnable reads once the server answers.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mocmna.screenRecorder.service.ScreenRecordService;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

class CanRecordTask implements Function0 {
    final boolean isNeedBandwidthDetect;
    final int netType;
    final ScreenRecordActivity activity;

    CanRecordTask(ScreenRecordActivity activity, boolean isNeedBandwidthDetect, int netType) {
        this.activity = activity;
        this.isNeedBandwidthDetect = isNeedBandwidthDetect;
        this.netType = netType;
    }

    @Override
    public Object invoke() {
        return checkRecordPermission();
    }

    public Unit checkRecordPermission() {
        // Sends the app id, the login openId and token, the user id, the login type, the version
        // code and the device key, plus a trailing 1. It returns at once, and the answer arrives
        // in CanRecordCallback.
        ScreenRecordService.Companion.getInstance().canRecord(this.activity.mAppInfo.getAppId(), LoginManager.INSTANCE.getLoginRet().openId, LoginManager
                .INSTANCE.getLoginRet().getAccessToken(), LoginManager.INSTANCE.getUserId(), LoginManager.INSTANCE
                .getLoginRet().getLoginType(), MnaContext.INSTANCE.getVersionCode(), String.valueOf(MnaContext.INSTANCE
                .getDeviceKey()), 1).enqueue(new CanRecordCallback(this));
        // Returns null where Unit is declared; invoke passes it through.
        return null;
    }
}
