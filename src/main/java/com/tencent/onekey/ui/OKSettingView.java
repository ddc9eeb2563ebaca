package com.tencent.onekey.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.tencent.onekey.OKHelper;
import com.tencent.onekey.util.OKLogUtil;
import com.tencent.onekey.util.OKNotificationUtil;
import com.tencent.onekey.util.OKPermissionUtils;
import com.tencent.onekey.util.OKStorageUtils;
import com.tencent.onekey.util.OKVpnStaticVariable;
import com.tencent.onekey.util.fgchecker.OKAppCheckerUtils;

/**
 * The one-key settings (switches for call and notification blocking, memory clear) and the
 * checker that, while they are on, watches whether the accelerated game is in front and then
 * rejects incoming calls.
 */
public class OKSettingView {
    private static final String FILE = "preference_setting";
    private static final String KEY_PHONE = "preference_setting_phone";
    private static final String KEY_NOTIFY = "preference_setting_notify";
    private static final long CHECK_INTERVAL_MS = 1000L;
    private static final String[] PHONE_PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS"};

    private static OKSettingView instance;

    private HandlerThread checkerThread;
    private Handler checkerHandler;
    private volatile boolean gameInFront;
    private TelephonyManager telephonyManager;
    private PhoneStateListener callBlocker;
    private Switch phoneSwitch;
    private Switch notifySwitch;

    public static synchronized OKSettingView getInstance() {
        if (instance == null) {
            instance = new OKSettingView();
        }
        return instance;
    }

    /** True while the checker runs and the accelerated game is in front. */
    public boolean isGameInFront() {
        return gameInFront;
    }

    public boolean isCheckerRunning() {
        return checkerThread != null;
    }

    public synchronized void startChecker(final Context context) {
        if (checkerThread != null) {
            return;
        }
        final Context app = context.getApplicationContext();
        OKLogUtil.d("startChecker");
        checkerThread = new HandlerThread("OKChecker");
        checkerThread.start();
        checkerHandler = new Handler(checkerThread.getLooper());
        checkerHandler.post(new Runnable() {
            @Override
            public void run() {
                String game = OKVpnStaticVariable.getGamePackageName();
                String front = OKAppCheckerUtils.hasUsageStatsPermission(app)
                        ? OKAppCheckerUtils.getForegroundPackage(app) : null;
                boolean inFront = game.length() > 0 && game.equals(front);
                if (inFront != gameInFront) {
                    OKLogUtil.d("game in front:" + inFront + " " + game);
                }
                gameInFront = inFront;
                Handler h = checkerHandler;
                if (h != null) {
                    h.postDelayed(this, CHECK_INTERVAL_MS);
                }
            }
        });
        registerCallBlocker(app);
    }

    public synchronized void stopChecker() {
        if (checkerThread == null) {
            return;
        }
        OKLogUtil.d("stopChecker");
        checkerHandler.removeCallbacksAndMessages(null);
        checkerHandler = null;
        checkerThread.quit();
        checkerThread = null;
        gameInFront = false;
        if (telephonyManager != null && callBlocker != null) {
            telephonyManager.listen(callBlocker, PhoneStateListener.LISTEN_NONE);
        }
        callBlocker = null;
    }

    private void registerCallBlocker(final Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || !OKPermissionUtils.verifyPermission(context, PHONE_PERMISSIONS[0])) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (OKSettingView.this) {
                    if (checkerThread == null || callBlocker != null) {
                        return;
                    }
                    callBlocker = new PhoneStateListener() {
                        @Override
                        public void onCallStateChanged(int state, String incomingNumber) {
                            if (state == TelephonyManager.CALL_STATE_RINGING && gameInFront
                                    && OKStorageUtils.getBooleanConfig(context, FILE, KEY_PHONE, false)) {
                                endCall(context);
                            }
                        }
                    };
                    telephonyManager.listen(callBlocker, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        });
    }

    private void endCall(Context context) {
        OKLogUtil.d("block incoming call while gaming");
        if (Build.VERSION.SDK_INT >= 28
                && OKPermissionUtils.verifyPermission(context, "android.permission.ANSWER_PHONE_CALLS")) {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            try {
                if (tm != null) {
                    tm.endCall();
                }
            } catch (Exception e) {
                OKLogUtil.d("endCall " + e.getMessage());
            }
        }
    }

    public void onResume(Context context) {
        if (phoneSwitch != null) {
            phoneSwitch.setChecked(OKHelper.getInstance().getIsPBPhone(context));
        }
        if (notifySwitch != null) {
            notifySwitch.setChecked(OKHelper.getInstance().getIsPBNofity(context));
        }
    }

    public void onDestory() {
        phoneSwitch = null;
        notifySwitch = null;
    }

    public View getSettingViewClearMem(final Context context) {
        Button button = new Button(context);
        button.setText("一键清理内存");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OKHelper.getInstance().startClearMem(v.getContext());
            }
        });
        return button;
    }

    public View getSettingViewPBPhone(final Activity activity) {
        phoneSwitch = new Switch(activity);
        phoneSwitch.setText("游戏时拦截来电");
        phoneSwitch.setChecked(OKStorageUtils.getBooleanConfig(activity, FILE, KEY_PHONE, false));
        phoneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changePBPhone(activity, isChecked, true);
            }
        });
        return phoneSwitch;
    }

    public View getSettingViewPBNotify(final Context context) {
        notifySwitch = new Switch(context);
        notifySwitch.setText("游戏时拦截通知");
        notifySwitch.setChecked(OKStorageUtils.getBooleanConfig(context, FILE, KEY_NOTIFY, false));
        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changePBNotify(context, isChecked, true);
            }
        });
        return notifySwitch;
    }

    /**
     * Turning blocking on without the phone permissions or usage access asks for them and leaves
     * the setting off; the listener gets the stored result.
     */
    public void changePBPhone(Activity activity, boolean onPB, boolean fromView) {
        boolean result = onPB;
        if (onPB && !hasPhonePermissions(activity)) {
            if (Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissions(PHONE_PERMISSIONS, 0);
            }
            if (!OKAppCheckerUtils.hasUsageStatsPermission(activity)) {
                openUsageAccessSettings(activity);
            }
            result = false;
        }
        OKStorageUtils.setBooleanConfig(activity, FILE, KEY_PHONE, result);
        onSettingChanged(activity);
        OKLogUtil.d("changePBPhone " + onPB + " -> " + result + " fromView:" + fromView);
        OKHelper.OnPBPhoneChangeListener listener = OKHelper.getInstance().onPBPhoneChangeListener;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Turning blocking on without notification-listener access or usage access opens the settings
     * for them and leaves the setting off.
     */
    public void changePBNotify(Context context, boolean onPB, boolean fromView) {
        boolean result = onPB;
        if (onPB && !OKNotificationUtil.isNotificationListenerEnabled(context)) {
            OKNotificationUtil.openNotificationListenerSettings(context);
            result = false;
        } else if (onPB && !OKAppCheckerUtils.hasUsageStatsPermission(context)) {
            openUsageAccessSettings(context);
            result = false;
        }
        OKStorageUtils.setBooleanConfig(context, FILE, KEY_NOTIFY, result);
        onSettingChanged(context);
        OKLogUtil.d("changePBNotify " + onPB + " -> " + result + " fromView:" + fromView);
        OKHelper.OnPBNotifyChangeListener listener = OKHelper.getInstance().onPBNotifyChangeListener;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    private void onSettingChanged(Context context) {
        boolean any = OKStorageUtils.getBooleanConfig(context, FILE, KEY_PHONE, false)
                || OKStorageUtils.getBooleanConfig(context, FILE, KEY_NOTIFY, false);
        if (!any) {
            stopChecker();
        }
    }

    private boolean hasPhonePermissions(Context context) {
        for (String permission : PHONE_PERMISSIONS) {
            if (permission.endsWith("ANSWER_PHONE_CALLS") && Build.VERSION.SDK_INT < 28) {
                continue;
            }
            if (!OKPermissionUtils.verifyPermission(context, permission)) {
                return false;
            }
        }
        return OKAppCheckerUtils.hasUsageStatsPermission(context);
    }

    private void openUsageAccessSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            OKLogUtil.d("openUsageAccessSettings " + e.getMessage());
        }
    }
}
