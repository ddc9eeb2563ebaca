package report;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.mvp.featurelab.DeviceReportInfo;

/**
 * Reports the Bluetooth Wi-Fi accelerator device events (found device, connect start, connect
 * state) through the app's click-event report.
 */
public class ReportManager {

    public static void reportDeviceInfo(DeviceReportInfo info) {
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "lab_bt_device_found", "1",
                String.valueOf(info.getBtName()), String.valueOf(info.getBtAddress()), "-1000", "-1000", "-1000");
    }

    public static void reportConnectStart(String deviceName, String macAddress) {
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "lab_bt_connect_start", "1",
                String.valueOf(deviceName), String.valueOf(macAddress), "-1000", "-1000", "-1000");
    }

    /** Connection kind (2: Bluetooth) and its state (3: connected). */
    public static void reportConnectState(int type, int state) {
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "lab_bt_connect_state", "1",
                String.valueOf(type), String.valueOf(state), "-1000", "-1000", "-1000");
    }
}
