/*
 * Process-wide holder of the latest Wi-Fi scan results and device measurements, plus the logic
 * that turns a few of them into display statuses. Values are stored and read through setters and
 * getters with no checks of their own. The build methods classify signal strength,
 * connected-terminal count and access-point count against fixed thresholds. Each build method
 * rewrites and returns the same StatusInfo object on every call, so a caller that keeps a returned
 * object sees it change on the next build.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.tencent.mna.utils.network.WifiUtil;

import java.util.List;

public class WifiScanState {

    /**
     * Limits for buildWifiSignalStatus: values from -50 up to but not including 0 are good, from
     * -75 up to -50 fair, and all others weak.
     */
    public static final int RSSI_GOOD_THRESHOLD = -50;
    public static final int RSSI_FAIR_THRESHOLD = -75;
    /**
     * Up to 5 visible access points is acceptable, and 6 or more is reported as too many.
     */
    public static final int AP_COUNT_THRESHOLD = 5;

    /**
     * Up to 12 terminals is acceptable, and 13 or more is reported as too many; the comparison is
     * inclusive.
     */
    private static final int TERMINAL_COUNT_THRESHOLD = 12;

    /**
     * Display texts for the three signal bands, chosen by buildWifiSignalStatus.
     */
    public static final String RSSI_GOOD_MESSAGE = "信号很好，请放心";
    public static final String RSSI_FAIR_MESSAGE = "信号一般";
    public static final String RSSI_WEAK_MESSAGE = "信号太弱，请检查网络";

    public static final String AP_COUNT_OK_MESSAGE = "AP数适中";
    public static final String AP_COUNT_HIGH_MESSAGE = "AP数太多";

    private static final String TERMINAL_OK_MESSAGE = "终端数适中";
    private static final String TERMINAL_HIGH_MESSAGE = "终端数太多";

    private static final String CPU_OK_MESSAGE = "当前CPU负载适中";
    private static final String CPU_HIGH_MESSAGE = "当前CPU负载过高";

    private static final String MEMORY_OK_MESSAGE = "当前内存负载适中";
    private static final String MEMORY_HIGH_MESSAGE = "当前内存负载过高";

    private static final String TRAFFIC_OK_MESSAGE = "流量使用适中";
    private static final String TRAFFIC_HIGH_MESSAGE = "流量使用过高，可能有后台程序下载，建议关闭";

    /**
     * These fields start at Java defaults (null, 0, 0.0) until their setters run. Before any data
     * arrives, rssi therefore classifies as a weak signal and both counts as acceptable.
     */
    private String ssid;
    private String bssid;
    private String macAddress;
    private String ipAddress;
    private int channel;
    private int rssi;
    private String bluetoothName;
    private int terminalCount;
    private int apCount;
    private int cpuLoad;
    private int memoryLoad;
    private double downloadSpeed;
    private double uploadSpeed;
    private long rxBytes;
    private long txBytes;
    private double packetLoss;
    private double latency;
    private WifiUtil.FrequencyInfo frequencyInfo;
    private String networkType;
    private List<WifiUtil.WifiChannelInfo> channelInfoList;

    /**
     * One reusable status object per category. The references are final, so objects handed out
     * earlier stay the ones later builds rewrite.
     */
    private final StatusInfo wifiStatus = new StatusInfo();
    private final StatusInfo terminalStatus = new StatusInfo();
    private final StatusInfo apStatus = new StatusInfo();
    private final StatusInfo cpuStatus = new StatusInfo();
    private final StatusInfo memoryStatus = new StatusInfo();
    private final StatusInfo trafficStatus = new StatusInfo();

    /**
     * Private, so getInstance is the only source of an instance.
     */
    private WifiScanState() {
    }

    /**
     * The holder class, and with it the instance, is initialised on the first call to getInstance;
     * class initialisation makes threads that race on that call share a single instance.
     */
    private static class InstanceHolder {
        private static final WifiScanState INSTANCE = new WifiScanState();
    }

    public static WifiScanState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public int getTerminalCount() {
        return terminalCount;
    }

    public void setTerminalCount(int terminalCount) {
        this.terminalCount = terminalCount;
    }

    public int getApCount() {
        return apCount;
    }

    public void setApCount(int apCount) {
        this.apCount = apCount;
    }

    public int getCpuLoad() {
        return cpuLoad;
    }

    public void setCpuLoad(int cpuLoad) {
        this.cpuLoad = cpuLoad;
    }

    public int getMemoryLoad() {
        return memoryLoad;
    }

    public void setMemoryLoad(int memoryLoad) {
        this.memoryLoad = memoryLoad;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public double getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(double packetLoss) {
        this.packetLoss = packetLoss;
    }

    public double getLatency() {
        return latency;
    }

    public void setLatency(double latency) {
        this.latency = latency;
    }

    public WifiUtil.FrequencyInfo getFrequencyInfo() {
        return frequencyInfo;
    }

    public void setFrequencyInfo(WifiUtil.FrequencyInfo frequencyInfo) {
        this.frequencyInfo = frequencyInfo;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public List<WifiUtil.WifiChannelInfo> getChannelInfoList() {
        return channelInfoList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getChannelInfoList.
     */
    public void setChannelInfoList(List<WifiUtil.WifiChannelInfo> channelList) {
        this.channelInfoList = channelList;
    }

    public StatusInfo buildWifiSignalStatus() {
        // Good means -50 <= rssi < 0 and fair means -75 <= rssi < -50. For example, -49 gives the
        // good message and -51 the fair one, while -76 and 0 (the default before setRssi) both give
        // the weak one.
        if (getRssi() < 0 && getRssi() >= RSSI_GOOD_THRESHOLD) {
            // Each status carries the message, a hex colour string and the matching packed colour
            // int, so a caller can use either form.
            wifiStatus.setStatus(RSSI_GOOD_MESSAGE, "#00ff00", Color.GREEN);
        } else if (getRssi() < 0 && getRssi() >= RSSI_FAIR_THRESHOLD) {
            wifiStatus.setStatus(RSSI_FAIR_MESSAGE, "#ffff00", Color.YELLOW);
        } else {
            wifiStatus.setStatus(RSSI_WEAK_MESSAGE, "#ff0000", Color.RED);
        }
        return wifiStatus;
    }

    /**
     * A count of 12 gives the moderate message and 13 the too-many one; 0 and negative counts also
     * pass.
     */
    public StatusInfo buildTerminalStatus() {
        if (getTerminalCount() <= TERMINAL_COUNT_THRESHOLD) {
            terminalStatus.setStatus(TERMINAL_OK_MESSAGE, "#00ff00", Color.GREEN);
        } else {
            terminalStatus.setStatus(TERMINAL_HIGH_MESSAGE, "#ff0000", Color.RED);
        }
        return terminalStatus;
    }

    /**
     * Same pattern with a limit of 5: 5 access points pass and 6 do not.
     */
    public StatusInfo buildApStatus() {
        if (getApCount() <= AP_COUNT_THRESHOLD) {
            apStatus.setStatus(AP_COUNT_OK_MESSAGE, "#00ff00", Color.GREEN);
        } else {
            apStatus.setStatus(AP_COUNT_HIGH_MESSAGE, "#ff0000", Color.RED);
        }
        return apStatus;
    }

    /**
     * An inner, non-static class, so each StatusInfo keeps a reference to the singleton that
     * created it.
     */
    public class StatusInfo {
        public String text;
        public String colorHex;
        public @ColorInt
        int colorValue;

        /**
         * Sets text and both colour forms in one call, so a status never pairs one message with
         * another message's colour.
         */
        public void setStatus(String text, String colorHex, @ColorInt int colorValue) {
            this.text = text;
            this.colorHex = colorHex;
            this.colorValue = colorValue;
        }
    }
}
