/*
 * Measures round-trip latency to one host by running the system ping binary once and parsing the
 * average from its summary line. measureLatency returns a value clamped to 1..500 on success, or
 * -1 or -2 on failure. measureGatewayLatency runs the same probe against the current Wi-Fi gateway
 * and truncates the result to an int.
 */
package unnamed;

import android.content.Context;

import com.tencent.mna.utils.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 延迟探测封装
 */
public class LatencyProbe {

    public static final int DEFAULT_PACKET_SIZE = 64;
    public static final float PING_INTERVAL = 0.2f;
    public static final int PING_COUNT = 8;
    private String host;
    private LatencyListener listener;

    public interface LatencyListener {
        void onReport(LinkQualityStats stats);
        void onLatency(String host, float latency);
    }

    public LatencyProbe(String host, LatencyListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public float measureLatency() {
        Process process = null;
        BufferedReader reader = null;

        try {
            // -c 1 sends a single echo and -W 1 waits at most one second for it; the host string
            // is appended to the command as given.
            process = Runtime.getRuntime().exec("/system/bin/ping -c 1 -W 1 -i " + PING_INTERVAL + " " + this.host);
            InputStream inputStream = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
            String lastLine = null;
            String line = "";

            // Only the last output line is kept, since the min/avg/max summary is expected there.
            while ((line = reader.readLine()) != null) {
                lastLine = line;
            }

            // 500 is both the result when no output was read and the ceiling for a parsed average.
            float latency = 500.0F;
            if (lastLine != null) {
                // 解析最后一行统计信息中的平均值（min/avg/max）
                int equalsIndex = lastLine.indexOf("=");
                int msIndex = lastLine.indexOf("ms");
                // Given a summary such as "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms", the text
                // between '=' and "ms" is cut at its first two slashes, which gives 12.3. A last
                // line without these marks makes substring or parsing throw, and the catch returns
                // -2.
                String stats = lastLine.substring(equalsIndex + 1, msIndex).trim();
                int avgStart = stats.indexOf("/") + 1;
                int avgEnd = stats.indexOf('/', avgStart);
                String avgText = stats.substring(avgStart, avgEnd).trim();
                float value = Float.valueOf(avgText);
                latency = value > 500.0F ? 500.0F : value;
            }

            // Exit code 1 maps to -2 and any other non-zero code maps to -1. On exit 0 the average
            // is raised to at least 1, so 0.4 becomes 1.0, while 620 has already been capped to
            // 500.
            int exitCode = process.waitFor();
            if (exitCode == 1) {
                return -2.0F;
            } else if (exitCode != 0) {
                return -1.0F;
            } else {
                return latency < 1.0F ? 1.0F : latency;
            }
        } catch (Exception e) {
            // Any exception, including a parse failure or an interrupted wait, is reported as -2,
            // the same as exit code 1.
            return -2.0F;
        } finally {
            // Runs on every path, including the early returns, so the ping process never outlives
            // the call.
            try {
                if (process != null) {
                    process.destroy();
                }

                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pings the gateway with no listener. The cast truncates, so 12.7 becomes 12, and the error
     * codes stay -2 and -1.
     */
    public static int measureGatewayLatency(Context context) {
        String localGateway = DeviceInfo.getGatewayIp(DeviceInfo.getWifiManager(context));

        LatencyProbe probe = new LatencyProbe(localGateway, null);
        return (int) probe.measureLatency();
    }
}
