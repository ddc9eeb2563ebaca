/*
 * Process-wide entry point that ties a VPN session and its settings screens to the blocking of
 * phone calls and notifications. Two booleans in the "preference_setting" store, the phone and
 * notify switches, decide whether OKSettingView's checker runs. Most entry points reread them and
 * restart the checker, stop then start, when either is on. onStartVPN and onStopVPN bracket a
 * session, and the permission-aware getters force a switch off once its permissions are gone. The
 * setters hand changes to OKSettingView and keep the caller's listener in a public field.
 */
package com.tencent.onekey;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.tencent.onekey.report.OKReportHelper;
import com.tencent.onekey.ui.OKSettingView;
import com.tencent.onekey.util.OKLogUtil;
import com.tencent.onekey.util.OKMemClearHelper;
import com.tencent.onekey.util.OKNotificationUtil;
import com.tencent.onekey.util.OKPermissionUtils;
import com.tencent.onekey.util.OKStorageUtils;
import com.tencent.onekey.util.OKVpnStaticVariable;
import com.tencent.onekey.util.fgchecker.OKAppCheckerUtils;

public class OKHelper {
    /**
     * Created on the first getInstance call and then reused by every later call.
     */
    private static OKHelper instance;
    private static final String VER = "0.6";
    /**
     * Both are set together by onStartVPN on API 23 and cleared together by onStopVPN; a non-null
     * telephonyManager marks the listener as registered.
     */
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Set by setPBNofity and setPBPhone respectively, each call replacing the earlier listener;
     * both are public fields.
     */
    public OnPBNotifyChangeListener onPBNotifyChangeListener;
    public OnPBPhoneChangeListener onPBPhoneChangeListener;
    /**
     * Application context stored by initContext; the no-argument getIsPBPhone and getIsPBNofity
     * use it, so initContext must run before them.
     */
    private Context appContext;
    /**
     * Type codes for getPBWhitelist and setPBWhitelist, each mapped to its own
     * "preference_setting_notify_*" key; any other value matches no case.
     */
    public static final int WHITELIST_TYPE_QQ = 1;
    public static final int WHITELIST_TYPE_WX = 2;
    public static final int WHITELIST_TYPE_RTX = 3;
    public static final int WHITELIST_TYPE_DD = 4;
    public static final int WHITELIST_TYPE_SMS = 5;

    public static OKHelper getInstance() {
        if (instance == null) {
            OKLogUtil.d("OneKeyVer:" + VER);
            instance = new OKHelper();
        }
        return instance;
    }

    /**
     * Stores the application context rather than the given one, so keeping it here does not hold
     * on to an Activity.
     */
    public void initContext(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public interface OnPBPhoneChangeListener {
        void onResult(boolean enabled);
    }

    public interface OnPBNotifyChangeListener {
        void onResult(boolean enabled);
    }

    /**
     * Restarts the checker when either switch is stored on. On API 23 it also registers a
     * call-state listener that repeats that check on each call-state change.
     */
    public void onStartVPN(Context context) {
        OKLogUtil.d("OKHelper onStartVPN");
        boolean phonePB = OKStorageUtils.getBooleanConfig(context,
                "preference_setting",
                "preference_setting_phone", false);
        boolean notifyPB = OKStorageUtils.getBooleanConfig(context,
                "preference_setting",
                "preference_setting_notify", false);

        // The checker is stopped before each start, so repeated calls restart it rather than only
        // starting it.
        if ((phonePB) || (notifyPB)) {
            OKSettingView.getInstance().stopChecker();
            OKSettingView.getInstance().startChecker(context);
        }

        try {
            // This runs only on API 23, and only once until onStopVPN, because the non-null
            // telephonyManager stops a second listener being registered on later calls. 32 is
            // PhoneStateListener.LISTEN_CALL_STATE.
            if ((Build.VERSION.SDK_INT == 23) && (this.telephonyManager == null)) {
                this.telephonyManager = ((TelephonyManager) context.getSystemService("phone"));
                this.telephonyManager.listen(this.phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        // Catches everything, so a failure while reading settings or restarting
                        // the checker does not escape the callback.
                        try {
                            boolean phonePB = OKStorageUtils.getBooleanConfig(context,
                                    "preference_setting",
                                    "preference_setting_phone", false);
                            boolean notifyPB = OKStorageUtils.getBooleanConfig(context,
                                    "preference_setting",
                                    "preference_setting_notify", false);
                            if ((phonePB) || (notifyPB)) {
                                OKSettingView.getInstance().stopChecker();
                                OKSettingView.getInstance().startChecker(context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 32);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the call-state listener if one was registered, and always stops the checker,
     * whatever the stored switches say.
     */
    public void onStopVPN(Context context) {
        OKLogUtil.d("OKHelper onStopVPN");
        if (this.telephonyManager != null) {
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // Clearing both fields lets a later onStartVPN on API 23 register a fresh listener.
            this.telephonyManager = null;
            this.phoneStateListener = null;
        }
        OKSettingView.getInstance().stopChecker();
    }

    public void onSettingResume(Context context) {
        OKLogUtil.d("OKHelper onSettingResume");
        OKSettingView.getInstance().onResume(context);
    }

    public void onSettingDestory() {
        OKLogUtil.d("OKHelper onSettingDestory");
        OKSettingView.getInstance().onDestory();
    }

    public void onMainActivityResume(Context context) {
        OKLogUtil.d("OKHelper onMainActivityResume");
        OKNotificationUtil.rebindNotificationListenerService(context);
    }

    /**
     * Does the same as onSettingResume.
     */
    public void onGameToolResume(Context context) {
        OKLogUtil.d("OKHelper onGameToolResume");
        OKSettingView.getInstance().onResume(context);
    }

    /**
     * The three view getters return whatever OKSettingView builds; the phone view needs an
     * Activity, the other two take any Context.
     */
    public View getSettingViewClearMem(Context context) {
        OKLogUtil.d("OKHelper getSettingViewClearMem");
        return OKSettingView.getInstance().getSettingViewClearMem(context);
    }

    public View getSettingViewPBPhone(Activity activity) {
        OKLogUtil.d("OKHelper getSettingViewPBPhone");
        return OKSettingView.getInstance().getSettingViewPBPhone(activity);
    }

    public View getSettingViewPBNotify(Context context) {
        OKLogUtil.d("OKHelper getSettingViewPBNotify");
        return OKSettingView.getInstance().getSettingViewPBNotify(context);
    }

    /**
     * Clears background app memory, passing the game package from OKVpnStaticVariable. It then
     * reports a "mem_clear_click" event stamped with the current time in whole seconds, so
     * 12345678 ms becomes "12345".
     */
    public void startClearMem(Context context) {
        OKLogUtil.d("OKHelper startClearMem");
        OKMemClearHelper.clearBackgroundAppMem(context, OKVpnStaticVariable.getGamePackageName());

        OKReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L),
                "mem_clear_click", "1", "-1000", "", "", "-1000", "-1000");
    }

    /**
     * Reads the stored flag for the given type, defaulting to false; an unknown type returns false
     * without any read.
     */
    public boolean getPBWhitelist(Context context, int type) {
        boolean pbWhitelist = false;
        switch (type) {
            case WHITELIST_TYPE_QQ:
                pbWhitelist = OKStorageUtils.getBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_qq", false);
                break;
            case WHITELIST_TYPE_WX:
                pbWhitelist = OKStorageUtils.getBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_wx", false);
                break;
            case WHITELIST_TYPE_RTX:
                pbWhitelist = OKStorageUtils.getBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_rtx", false);
                break;
            case WHITELIST_TYPE_DD:
                pbWhitelist = OKStorageUtils.getBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_dd", false);
                break;
            case WHITELIST_TYPE_SMS:
                pbWhitelist = OKStorageUtils.getBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_sms", false);
                break;
        }

        return pbWhitelist;
    }

    /**
     * Writes the flag for the given type; an unknown type writes nothing.
     */
    public void setPBWhitelist(Context context, int type, boolean onPB) {
        switch (type) {
            case WHITELIST_TYPE_QQ:
                OKStorageUtils.setBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_qq", onPB);
                break;
            case WHITELIST_TYPE_WX:
                OKStorageUtils.setBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_wx", onPB);
                break;
            case WHITELIST_TYPE_RTX:
                OKStorageUtils.setBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_rtx", onPB);
                break;
            case WHITELIST_TYPE_DD:
                OKStorageUtils.setBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_dd", onPB);
                break;
            case WHITELIST_TYPE_SMS:
                OKStorageUtils.setBooleanConfig(context,
                        "preference_setting",
                        "preference_setting_notify_sms", onPB);
                break;
        }
    }

    /**
     * If READ_PHONE_STATE, CALL_PHONE or usage-stats access is missing, the stored phone setting
     * is forced to false and the checker stopped. On API 28 and later, ANSWER_PHONE_CALLS is also
     * required. This happens before the read, so the return value reflects revoked permissions.
     */
    public boolean getIsPBPhone(Context context) {
        if ((!OKPermissionUtils.verifyPermission(context, "android.permission.READ_PHONE_STATE")) ||
                (!OKPermissionUtils.verifyPermission(context, "android.permission.CALL_PHONE")) ||
                (!OKAppCheckerUtils.hasUsageStatsPermission(context)) ||
                ((Build.VERSION.SDK_INT >= 28) && (!OKPermissionUtils.verifyPermission(context, "android.permission.ANSWER_PHONE_CALLS")))) {
            OKStorageUtils.setBooleanConfig(context,
                    "preference_setting",
                    "preference_setting_phone", false);
            OKSettingView.getInstance().stopChecker();
        }
        boolean pbPhone = OKStorageUtils.getBooleanConfig(context,
                "preference_setting",
                "preference_setting_phone", false);
        boolean pbNofity = OKStorageUtils.getBooleanConfig(context,
                "preference_setting",
                "preference_setting_notify", false);
        // Both switches are reread so the checker restarts if either remains on, even though only
        // the phone switch is returned.
        if ((pbPhone) || (pbNofity)) {
            OKSettingView.getInstance().stopChecker();
            OKSettingView.getInstance().startChecker(context);
        }

        return pbPhone;
    }

    /**
     * Uses the context stored by initContext, which is null until that method runs.
     */
    public boolean getIsPBPhone() {
        return getIsPBPhone(this.appContext);
    }

    /**
     * Forces the stored notify switch to false when the notification listener is disabled or
     * usage-stats access is missing. It then rereads both switches, restarts the checker if either
     * is on, and returns the notify switch. Unlike getIsPBPhone, this reset does not stop the
     * checker.
     */
    public boolean getIsPBNofity(Context context) {
        if ((!OKNotificationUtil.isNotificationListenerEnabled(context)) ||
                (!OKAppCheckerUtils.hasUsageStatsPermission(context))) {
            OKStorageUtils.setBooleanConfig(context,
                    "preference_setting",
                    "preference_setting_notify", false);
        }
        boolean pbNofity = OKStorageUtils.getBooleanConfig(context,
                "preference_setting",
                "preference_setting_notify", false);
        boolean pbPhone = OKStorageUtils.getBooleanConfig(context,
                "preference_setting",
                "preference_setting_phone", false);
        if ((pbPhone) || (pbNofity)) {
            OKSettingView.getInstance().stopChecker();
            OKSettingView.getInstance().startChecker(context);
        }
        return pbNofity;
    }

    /**
     * Same as getIsPBNofity(Context), using the context stored by initContext.
     */
    public boolean getIsPBNofity() {
        return getIsPBNofity(this.appContext);
    }

    /**
     * Stores the listener in the public field, then passes the change to
     * OKSettingView.changePBPhone with false as its third argument.
     */
    public void setPBPhone(Activity activity, boolean onPB, OnPBPhoneChangeListener onPBPhoneChangeListener) {
        this.onPBPhoneChangeListener = onPBPhoneChangeListener;
        OKSettingView.getInstance().changePBPhone(activity, onPB, false);
    }

    /**
     * Same pattern as setPBPhone, but for the notify switch, and it takes any Context rather than
     * an Activity.
     */
    public void setPBNofity(Context context, boolean onPB, OnPBNotifyChangeListener onPBNotifyChangeListener) {
        this.onPBNotifyChangeListener = onPBNotifyChangeListener;
        OKSettingView.getInstance().changePBNotify(context, onPB, false);
    }
}
