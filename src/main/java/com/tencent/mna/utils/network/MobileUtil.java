package com.tencent.mna.utils.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * The mobile signal, kept up to date by a listener registered once at start.
 */
public class MobileUtil {
    private static volatile int sSignalDbm = 0;
    private static volatile int sSignalLevel = 0;
    private static PhoneStateListener sListener;

    /** Starts following the mobile signal strength. */
    public static void registerMobileSignalListener(final Context context) {
        if (sListener != null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null || sListener != null) {
                    return;
                }
                sListener = new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        sSignalLevel = signalStrength.getLevel();
                        int dbm = Integer.MAX_VALUE;
                        for (android.telephony.CellSignalStrength s : signalStrength.getCellSignalStrengths()) {
                            dbm = s.getDbm();
                            break;
                        }
                        sSignalDbm = dbm == Integer.MAX_VALUE ? 0 : dbm;
                    }
                };
                try {
                    tm.listen(sListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                } catch (SecurityException e) {
                    sListener = null;
                }
            }
        });
    }

    /** The last mobile signal in dBm; 0 when unknown. */
    public static int getSignalValue() {
        return sSignalDbm;
    }

    /** The last mobile signal level 0-4. */
    public static int getSignalLevel() {
        return sSignalLevel;
    }
}
