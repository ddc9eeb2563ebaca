package unnamed;

import android.telephony.SignalStrength;

import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.framework.MnaContext;

/**
 * Turns a SignalStrength sample into dBm and level values for the current network type.
 */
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

        // 4: Wi-Fi; 3 and 7: parsed from the signal strength text; 0: no network
        if (DeviceInfo.NetType == 4) {
            wifiStrength = DeviceInfo.getWifiRssi(DeviceInfo.getWifiManager(MnaContext.INSTANCE.getApplicationContext()));
            wifiStrengthLevel = DeviceInfo.getWifiSignalLevel(wifiStrength);
            mobileStrength = 0;
            mobileStrengthLevel = -1;
        } else {
            if (DeviceInfo.NetType == 3 || DeviceInfo.NetType == 7) {
                // Splits on runs of spaces and reads token 9. A short or non-numeric text is
                // caught, leaving 0.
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
                if (DeviceInfo.NetType != 0) {
                    int asu = signalStrength.getGsmSignalStrength();
                    // ASU to dBm: asu 31 gives -51, asu 0 gives -113.
                    int dbm = asu * 2 - 113;
                    mobileStrength = dbm;
                    mobileStrengthLevel = DeviceInfo.getMobileSignalLevel(dbm);
                } else {
                    mobileStrength = 0;
                    mobileStrengthLevel = -1;
                }
            }
            // The interface not in use reports strength 0 and level -1.
            wifiStrength = 0;
            wifiStrengthLevel = -1;
        }

        Logger.logWarn("curMobileStrength:" + mobileStrength +
                ",curMobileStrengthLevel:" + mobileStrengthLevel +
                ",curWifiStrength:" + wifiStrength +
                ",curWifiStrengthLevel:" + wifiStrengthLevel);

        // DeviceInfo is written before the event is posted, so subscribers reading it see the same
        // values.
        DeviceInfo.MobileStrength = mobileStrength;
        DeviceInfo.MobileStrengthLevel = mobileStrengthLevel;
        DeviceInfo.WifiStrength = wifiStrength;
        DeviceInfo.WifiStrengthLevel = wifiStrengthLevel;

        SignalStrengthEvent event = new SignalStrengthEvent(mobileStrength, mobileStrengthLevel, wifiStrength, wifiStrengthLevel);
        Logger.logDebug("EventBus post " + event);
        AppEventBus.getEventBus().post(event);
    }
}
