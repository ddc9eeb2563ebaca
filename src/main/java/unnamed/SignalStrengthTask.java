/*
 * Turns one signal-strength reading into dBm values and levels for Wi-Fi and mobile, choosing the
 * source by the network type already stored in DeviceInfo. It writes the four values back into
 * DeviceInfo's static fields and then posts them as a SignalStrengthEvent on the app event bus.
 * The side that does not apply is set to 0 with level -1.
 */
package unnamed;

import android.telephony.SignalStrength;

import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.framework.MnaContext;

class SignalStrengthTask implements Runnable {
    final SignalStrength signalStrength;
    final SignalStrengthListener listener;

    SignalStrengthTask(SignalStrengthListener listener, SignalStrength signalStrength){
        this.listener = listener;
        this.signalStrength = signalStrength;
    }

    @Override
    public void run() {
        int mobileStrength, mobileStrengthLevel, wifiStrength, wifiStrengthLevel;

        // Wi-Fi; 4G and 5G: parsed from the signal strength text; none: no network
        if (DeviceInfo.NetType == NetworkUtil.NET_TYPE_WIFI) {
            wifiStrength = DeviceInfo.getWifiRssi(DeviceInfo.getWifiManager(MnaContext.INSTANCE.getApplicationContext()));
            wifiStrengthLevel = DeviceInfo.getWifiSignalLevel(wifiStrength);
            mobileStrength = 0;
            mobileStrengthLevel = -1;
        } else {
            if (DeviceInfo.NetType == NetworkUtil.NET_TYPE_4G || DeviceInfo.NetType == NetworkUtil.NET_TYPE_5G) {
                // The signal-strength text is split on runs of spaces, and token 9 is taken as the
                // dBm value.
                String[] strSplits = signalStrength.toString().split(" +");
                int LTEdbm = 0;
                try {
                    LTEdbm = Integer.parseInt(strSplits[9]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mobileStrength = LTEdbm;
                mobileStrengthLevel = DeviceInfo.getMobileSignalLevel(LTEdbm);
            } else {
                if (DeviceInfo.NetType != NetworkUtil.NET_TYPE_NONE) {
                    int asu = signalStrength.getGsmSignalStrength();
                    // Converts GSM ASU to dBm: asu 20 gives 20 * 2 - 113 = -73 dBm, and asu 0
                    // gives -113.
                    int dbm = asu * 2 - 113;
                    mobileStrength = dbm;
                    mobileStrengthLevel = DeviceInfo.getMobileSignalLevel(dbm);
                } else {
                    // With no network there is no mobile reading, which matches the Wi-Fi defaults
                    // set below.
                    mobileStrength = 0;
                    mobileStrengthLevel = -1;
                }
            }
            wifiStrength = 0;
            wifiStrengthLevel = -1;
        }

        Logger.logWarn("curMobileStrength:" + mobileStrength +
                ",curMobileStrengthLevel:" + mobileStrengthLevel +
                ",curWifiStrength:" + wifiStrength +
                ",curWifiStrengthLevel:" + wifiStrengthLevel);

        // The values are stored before the event is posted, so subscribers reading DeviceInfo see
        // the new values.
        DeviceInfo.MobileStrength = mobileStrength;
        DeviceInfo.MobileStrengthLevel = mobileStrengthLevel;
        DeviceInfo.WifiStrength = wifiStrength;
        DeviceInfo.WifiStrengthLevel = wifiStrengthLevel;

        SignalStrengthEvent event = new SignalStrengthEvent(mobileStrength, mobileStrengthLevel, wifiStrength, wifiStrengthLevel);
        Logger.logDebug("EventBus post " + event);
        AppEventBus.getEventBus().post(event);
    }
}
