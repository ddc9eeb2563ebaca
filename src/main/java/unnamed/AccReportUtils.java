package unnamed;

import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.bluetooth.BluetoothService;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.ArrayList;
import java.util.List;

public class AccReportUtils {

    public static final int SPLIT_CHUNK_SIZE = 1000;

    /**
     * 统计游戏个数并更新pvp结束时间及收发包数
     */
    public static void updateReportCounters() {
        VpnStaticVariable.sGameNum++;
        // 更新最后一次pvp加速结束时间
        ReportEntity.sPvpEndTime = String.valueOf(System.currentTimeMillis() / 1000);
        VpnStaticVariable.sPvpEndTime = String.valueOf(System.currentTimeMillis());
        ReportEntity.sWifi_packet = String.valueOf(VpnComm.getFirstWifiUdpRecvCount());
        ReportEntity.s4g_packet = String.valueOf(VpnComm.getFirstMobileUdpRecvCount());
        ReportEntity.s4g_send_packet = String.valueOf(VpnComm.getTotalMobileUdpSendCount());
        ReportEntity.sWifi_send_packet = String.valueOf(VpnComm.getTotalWifiUdpSendCount());
    }

    /**************************** 数据分包工具 ****************************/
    public static List<String> splitIntoChunks(String data) {
        if (data == null || data.isEmpty()) return null;

        List<String> result = new ArrayList<>();
        int chunkCount = (data.length() + SPLIT_CHUNK_SIZE - 1) / SPLIT_CHUNK_SIZE;

        for (int i = 0; i < chunkCount; i++) {
            int start = SPLIT_CHUNK_SIZE * i;
            int end = SPLIT_CHUNK_SIZE * (i + 1);

            if (end <= data.length()) {
                result.add(data.substring(start, end));
            } else {
                result.add(data.substring(start, data.length()));
            }
        }
        return result;
    }

    /**************************** 设备相关信息 ***************************/
    public static String[] getSetAndProxyIds() {
        String rawInfo = VpnComm.getMutiSetIdAndProxyIp();
        String[] parts = rawInfo.split(",");
        String setId = "-1000";
        String proxyId = "-1000";
        String wifiIp = "-1000";

        if (parts != null && parts.length >= 3) {
            wifiIp = parts[0];
            setId = parts[1];
            proxyId = parts[2];
        }

        return new String[]{
                setId + "_" + wifiIp,
                proxyId + "_" + DeviceInfoManager.getInstance().getMobileMutisetId(),
                wifiIp
        };
    }

    public static String joinWithSeparator(List<String> data, String separator) {
        if (data == null || data.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            sb.append(data.get(i));
            if (i != data.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static String getBluetoothInfo(int accType) {
        if (5 != accType) {
            return "-1000";
        }
        if (BluetoothService.getInstance().getConnectedDevice() == null) {
            return "-1000";
        }
        return "name=" + BluetoothService.getInstance().getConnectedDevice().getName()
                + ",bdaddr=" + BluetoothService.getInstance().getConnectedDevice().getAddress();
    }

    public static String getNetTypeName(int accType) {
        String netType = "wifi_saving_flow";
        switch (accType) {
            case 11:
                netType = "double_wifi";
                break;
            case 5:
                netType = "bluetooth_wifi";
                break;
            case 14:
                netType = "eth_wifi";
                break;
            case 1:
                netType = "wifi";
                break;
            case 2:
                netType = "wifi_saving_flow";
                break;
            case 0:
                netType = "mobile";
                break;
        }
        return netType;
    }
}
