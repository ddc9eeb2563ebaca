package com.tencent.mna.lib.devices;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.mocmna.framework.MnaContext;

/**
 * The phone's SIM and mobile data: whether a SIM is in, whether mobile data is switched on, and the
 * operator (as the app's set id: 1 China Telecom, 2 China Unicom, 3 China Mobile, -1 unknown).
 */
public class DeviceInfoManager {
    public static final int OPERATOR_UNKNOWN = -1;
    public static final int OPERATOR_TELECOM = 1;
    public static final int OPERATOR_UNICOM = 2;
    public static final int OPERATOR_MOBILE = 3;

    private static volatile DeviceInfoManager sInstance;

    public static DeviceInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfoManager();
                }
            }
        }
        return sInstance;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) MnaContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** A SIM is in and ready. */
    public boolean ishasSimCard() {
        TelephonyManager tm = telephony();
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** The mobile data switch is on. */
    public boolean isMobileSwitchOpened() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return false;
        }
        try {
            return tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Mobile data can be used: a SIM is ready and the switch is on. */
    public boolean isMobileOpened() {
        return ishasSimCard() && isMobileSwitchOpened();
    }

    /** The operator's set id from the SIM's MCC+MNC. */
    public int getMobileMutisetId() {
        TelephonyManager tm = telephony();
        String op = tm == null ? null : tm.getSimOperator();
        if (TextUtils.isEmpty(op)) {
            return OPERATOR_UNKNOWN;
        }
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OPERATOR_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR_TELECOM;
            default:
                return OPERATOR_UNKNOWN;
        }
    }

    /** The operator's name for display. */
    public String getMobileOperatorName() {
        int id = getMobileMutisetId();
        if (id == OPERATOR_UNKNOWN) {
            TelephonyManager tm = telephony();
            String name = tm == null ? null : tm.getSimOperatorName();
            return TextUtils.isEmpty(name) ? "未知" : name;
        }
        return getOperatorName(id);
    }

    /** The display name of an operator set id. */
    public String getOperatorName(int mutisetId) {
        switch (mutisetId) {
            case OPERATOR_MOBILE:
                return "中国移动";
            case OPERATOR_UNICOM:
                return "中国联通";
            case OPERATOR_TELECOM:
                return "中国电信";
            default:
                return "未知";
        }
    }
}
