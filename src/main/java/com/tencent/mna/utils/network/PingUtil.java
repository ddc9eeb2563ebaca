package com.tencent.mna.utils.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Logger;

/**
 * Pings through the system's ping tool; where there is none, each packet is a reachability probe
 * (InetAddress.isReachable) timed by hand. One run at a time can be stopped with endPing.
 */
public class PingUtil {
    /** A reply slower than this (ms) counts as a high delay: to the router, and to other hosts. */
    public static final int ROUTER_HIGH_DELAY = 50;
    public static final int HIGH_DELAY = 100;
    /** At most this loss and high-delay share (%) is a good result. */
    public static final float GOOD_LOSS_RATE = 5f;
    public static final float GOOD_HIGH_DELAY_RATE = 10f;

    private static final Pattern TIME = Pattern.compile("time[=<]([\\d.]+)\\s*ms");
    private static final int TIMEOUT_MS = 1000;

    private static volatile Process sProcess;
    private static volatile boolean sStopped;

    /** Each line of the ping tool's output (or of the probes) as it comes. */
    public interface IPingResultListener {
        void onPingResult(String resultLine);
    }

    private interface ReplyHandler {
        void onLine(String line);

        /** delay -1 for a lost packet. */
        void onReply(String ip, int delay);
    }

    /** Sends count packets; returns the reply times (lost ones as -1). */
    private static List<Integer> run(String host, int count, int packetSize, ReplyHandler handler) {
        sStopped = false;
        List<Integer> delays = new ArrayList<>();
        String ip = host;
        try {
            ip = InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            handler.onLine("ping: unknown host " + host);
            return delays;
        }
        List<String> cmd = new ArrayList<>();
        cmd.add("ping");
        cmd.add("-c");
        cmd.add(String.valueOf(count));
        if (packetSize > 0) {
            cmd.add("-s");
            cmd.add(String.valueOf(packetSize));
        }
        cmd.add("-W");
        cmd.add("1");
        cmd.add(ip);
        try {
            sProcess = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(sProcess.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null && !sStopped) {
                    handler.onLine(line);
                    Matcher m = TIME.matcher(line);
                    if (m.find()) {
                        int delay = Math.round(Float.parseFloat(m.group(1)));
                        delays.add(delay);
                        handler.onReply(ip, delay);
                    }
                }
            }
            sProcess.waitFor();
            for (int i = delays.size(); i < count; i++) {
                delays.add(-1);
            }
            return delays;
        } catch (IOException e) {
            // no ping tool: probe by hand
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return delays;
        } finally {
            sProcess = null;
        }
        try {
            InetAddress address = InetAddress.getByName(ip);
            for (int i = 0; i < count && !sStopped; i++) {
                long start = System.nanoTime();
                boolean ok = address.isReachable(TIMEOUT_MS);
                int delay = ok ? (int) ((System.nanoTime() - start) / 1000000L) : -1;
                delays.add(delay);
                handler.onLine(ok ? "reply from " + ip + ": seq=" + (i + 1) + " time=" + delay + " ms"
                        : "request timeout for seq=" + (i + 1));
                if (ok) {
                    handler.onReply(ip, delay);
                }
            }
        } catch (IOException e) {
            handler.onLine("ping " + host + " failed: " + e.getMessage());
        }
        return delays;
    }

    private static PingResult summarize(String host, List<Integer> delays, boolean isRouter) {
        PingResult result = new PingResult();
        result.addr = host;
        result.sendCount = delays.size();
        int highLimit = isRouter ? ROUTER_HIGH_DELAY : HIGH_DELAY;
        long total = 0;
        int high = 0;
        result.min = Integer.MAX_VALUE;
        for (int d : delays) {
            if (d < 0) {
                continue;
            }
            result.receiveCount++;
            total += d;
            result.max = Math.max(result.max, d);
            result.min = Math.min(result.min, d);
            if (d > highLimit) {
                high++;
            }
        }
        if (result.receiveCount == 0) {
            result.min = 0;
            result.lossRate = result.sendCount == 0 ? 0 : 100f;
            result.pingResultFlag = 0;
            result.pingResultDesc = sStopped ? "已停止" : "无法连通";
            return result;
        }
        result.avgDelay = (int) (total / result.receiveCount);
        result.lossRate = 100f * (result.sendCount - result.receiveCount) / result.sendCount;
        result.highDelayRate = 100f * high / result.receiveCount;
        boolean good = result.avgDelay <= highLimit && result.lossRate <= GOOD_LOSS_RATE
                && result.highDelayRate <= GOOD_HIGH_DELAY_RATE;
        result.pingResultFlag = good ? 1 : 2;
        result.pingResultDesc = good ? "网络良好" : "网络较差";
        return result;
    }

    /** The average reply time (ms) of count pings; -1 when none answers. */
    public static int ping(String host, int count) {
        PingResult result = summarize(host, run(host, count, 0, new ReplyHandler() {
            @Override
            public void onLine(String line) {
            }

            @Override
            public void onReply(String ip, int delay) {
            }
        }), false);
        return result.receiveCount == 0 ? -1 : result.avgDelay;
    }

    /** Pings count times, handing each output line to the listener. */
    public static void ping(String host, int count, final IPingResultListener listener) {
        run(host, count, 0, new ReplyHandler() {
            @Override
            public void onLine(String line) {
                if (listener != null) {
                    listener.onPingResult(line);
                }
            }

            @Override
            public void onReply(String ip, int delay) {
            }
        });
    }

    /** Pings (the router) count times with packets of packetSize bytes, telling the listener. */
    public static void ping(String host, int count, int packetSize, PingListener listener) {
        getPingResult(listener, host, count, packetSize, true);
    }

    /** Pings count times, tells the listener each reply and the summary, and returns the summary. */
    public static PingResult getPingResult(final PingListener listener, String host, int count, int packetSize,
                                           boolean isRouter) {
        List<Integer> delays = run(host, count, packetSize, new ReplyHandler() {
            @Override
            public void onLine(String line) {
                Logger.logDebug("PingUtil " + line);
            }

            @Override
            public void onReply(String ip, int delay) {
                if (listener != null) {
                    listener.onPingTime(ip, delay);
                }
            }
        });
        PingResult result = summarize(host, delays, isRouter);
        if (listener != null) {
            listener.onPingResult(result);
        }
        return result;
    }

    /** Stops the run in progress. */
    public static void endPing() {
        sStopped = true;
        Process p = sProcess;
        if (p != null) {
            p.destroy();
        }
    }

    /** Whether host is the Wi-Fi gateway. */
    public static boolean isPingRouter(Context context, String host) {
        String gateway = getGatewayIp(context);
        return !TextUtils.isEmpty(gateway) && gateway.equals(host);
    }

    public static String getGatewayIp(Context context) {
        return WifiUtil.getGatewayIp(context);
    }

    public static int getWifiSignalValue(Context context) {
        return WifiUtil.getWifiSignalValue(context);
    }

    public static int getMobileSignalValue(Context context) {
        return MobileUtil.getSignalValue();
    }
}
