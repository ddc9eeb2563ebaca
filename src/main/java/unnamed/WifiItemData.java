package unnamed;

/**
 * One Wi-Fi row of HomeWifiListLayout: signal level, name, average delay (ms, 0 = none) and
 * average speed (KB/s, 0 = none).
 */
public class WifiItemData {
    public int signalLevel;
    public String name;
    public int avgDelay;
    public float avgSpeed;

    public WifiItemData() {
    }

    public WifiItemData(int signalLevel, String name, int avgDelay, float avgSpeed) {
        this.signalLevel = signalLevel;
        this.name = name;
        this.avgDelay = avgDelay;
        this.avgSpeed = avgSpeed;
    }
}
