package com.tencent.mna.utils.performance;

import android.net.TrafficStats;
import android.os.Process;

/**
 * Network speed from the traffic counters: each compute call turns the bytes since the last call
 * into a speed (bytes per second) and starts the next interval.
 */
public class ProcInfoUtil {

    /** A traffic counter reading and the speed since the previous one. */
    public static class TrafficInfo {
        private long bytes;
        private long timeMillis;
        public double netWorkSpeed;

        public TrafficInfo(long bytes, long timeMillis) {
            this.bytes = bytes;
            this.timeMillis = timeMillis;
        }

        /** Bytes per second. */
        public double getNetWorkSpeed() {
            return netWorkSpeed;
        }

        public void setNetWorkSpeed(double netWorkSpeed) {
            this.netWorkSpeed = netWorkSpeed;
        }

        /** Received bytes at the last sample. */
        public long getLastTotalBytes() {
            return bytes;
        }

        /** Time of the last sample, ms. */
        public long getLastMills() {
            return timeMillis;
        }

        void update(long nowBytes, long nowMillis) {
            long ms = nowMillis - timeMillis;
            if (ms > 0 && nowBytes >= bytes) {
                netWorkSpeed = (nowBytes - bytes) * 1000.0 / ms;
            }
            bytes = nowBytes;
            timeMillis = nowMillis;
        }
    }

    /** The device's download speed. */
    public static void computeDownloadSpeed(TrafficInfo info, long nowMillis) {
        if (info != null) {
            info.update(TrafficStats.getTotalRxBytes(), nowMillis);
        }
    }

    /** The device's upload speed. */
    public static void computeUploadSpeed(TrafficInfo info, long nowMillis) {
        if (info != null) {
            info.update(TrafficStats.getTotalTxBytes(), nowMillis);
        }
    }

    /** This app's own download speed (the bytes it received). */
    public static void computeDownloadSpeedByBytes(TrafficInfo info, long nowMillis) {
        if (info != null) {
            info.update(TrafficStats.getUidRxBytes(Process.myUid()), nowMillis);
        }
    }
}
