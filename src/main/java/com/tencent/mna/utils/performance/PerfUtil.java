package com.tencent.mna.utils.performance;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's load: CPU name and use, memory, and network byte counters.
 */
public class PerfUtil {
    private static final long MB = 1024L * 1024L;

    /** The processor's name from /proc/cpuinfo ("Hardware" or "model name"), else the build's hardware. */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int colon = line.indexOf(':');
                    if (colon >= 0 && !TextUtils.isEmpty(line.substring(colon + 1).trim())) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (IOException e) {
            // not readable
        }
        return Build.HARDWARE;
    }

    private static long[] readCpuTimes() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String[] parts = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            long idle = Long.parseLong(parts[4]) + (parts.length > 5 ? Long.parseLong(parts[5]) : 0);
            return new long[]{total, idle};
        }
    }

    /** The share of CPU time in use (percent) over 200 ms; -1 when the counters cannot be read. */
    public static double getCpuUsage(Context context) {
        try {
            long[] a = readCpuTimes();
            Thread.sleep(200);
            long[] b = readCpuTimes();
            long total = b[0] - a[0];
            long idle = b[1] - a[1];
            return total <= 0 ? 0 : 100.0 * (total - idle) / total;
        } catch (IOException | RuntimeException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** Free and total memory in MB. */
    public static MemInfo getTotalAndFreeMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return new MemInfo(info.availMem / MB, info.totalMem / MB);
    }

    public static long getUploadBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    public static long getDownloadBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    /** Bytes per second: diff bytes over seconds seconds. */
    public static double getDownloadRate(long diff, long seconds) {
        return seconds <= 0 ? 0 : (double) diff / seconds;
    }

    public static double getUploadRate(long diff, long seconds) {
        return seconds <= 0 ? 0 : (double) diff / seconds;
    }
}
