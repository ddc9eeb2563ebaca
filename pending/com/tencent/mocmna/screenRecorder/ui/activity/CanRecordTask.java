package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;

import kotlin.bh;

import unnamed.bxt;

/**
 * Asks the server whether this app and user may record. It sends the login identity, version code
 * and device key. invoke returns null at once, and the answer arrives later in CanRecordCallback.
 */
class CanRecordTask implements bxt {
    final boolean isNeedBandwidthDetect;
    final int requestCode;
    final ScreenRecordActivity activity;

    CanRecordTask(ScreenRecordActivity activity, boolean isNeedBandwidthDetect, int requestCode) {
        this.activity = activity;
        this.isNeedBandwidthDetect = isNeedBandwidthDetect;
        this.requestCode = requestCode;
    }

    @Override
    public Object invoke() {
        return checkRecordPermission();
    }

    public bh checkRecordPermission() {
        ScreenRecordService.Companion.getInstance().canRecord(this.activity.mAppInfo.getAppId(), LoginManager.instance.getLoginRet().openId, LoginManager
                .instance.getLoginRet().getAccessToken(), LoginManager.instance.getLoginRet().userId, LoginManager.instance
                .getLoginRet().loginType, MnaContext.INSTANCE.getVersionCode(), String.valueOf(MnaContext.INSTANCE
                .getDeviceKey()), 1).enqueue(new CanRecordCallback(this));
        return null;
    }
}
