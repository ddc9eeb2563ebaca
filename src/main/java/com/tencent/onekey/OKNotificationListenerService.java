package com.tencent.onekey;

import android.os.Build;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.tencent.onekey.ui.OKSettingView;
import com.tencent.onekey.util.OKLogUtil;
import com.tencent.onekey.util.OKStorageUtils;

/**
 * While notification blocking is on and the accelerated game is in front, cancels what other apps
 * post, except the apps of the whitelist types the user lets through.
 */
public class OKNotificationListenerService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        if (pkg.equals(getPackageName()) || !OKSettingView.getInstance().isGameInFront()
                || !OKStorageUtils.getBooleanConfig(this, "preference_setting", "preference_setting_notify", false)
                || OKHelper.getInstance().getPBWhitelist(this, whitelistType(pkg))) {
            return;
        }
        OKLogUtil.d("block notification while gaming " + pkg);
        if (Build.VERSION.SDK_INT >= 21) {
            cancelNotification(sbn.getKey());
        } else {
            cancelNotification(pkg, sbn.getTag(), sbn.getId());
        }
    }

    private int whitelistType(String pkg) {
        if (pkg.equals("com.tencent.mobileqq")) {
            return OKHelper.WHITELIST_TYPE_QQ;
        } else if (pkg.equals("com.tencent.mm")) {
            return OKHelper.WHITELIST_TYPE_WX;
        } else if (pkg.equals("com.tencent.rtxlite")) {
            return OKHelper.WHITELIST_TYPE_RTX;
        } else if (pkg.equals("com.alibaba.android.rimet")) {
            return OKHelper.WHITELIST_TYPE_DD;
        } else if (pkg.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
            return OKHelper.WHITELIST_TYPE_SMS;
        }
        return 0;
    }
}
