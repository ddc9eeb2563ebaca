/*
 * Traces the route to a host by running the system ping command once per TTL, from 1 up to 30, and
 * reporting each hop to a listener. Each run's output is read, its exit status checked, and the
 * text matched against two reply formats: a "From …: icmp_seq=1" line yields a hop whose latency
 * is then measured separately with LatencyProbe, while a "from …: icmp_seq=1 ttl=" line is
 * reported as the last hop and ends the trace. Callbacks run on the thread that called ping, under
 * a lock shared with setListener.
 */
package unnamed;

import android.text.TextUtils;

import android.support.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Pinger {
    private static final int PING_COUNT = 30;
    /**
     * -w 1 caps each run at one second, -c 1 sends a single packet, and -t sets the TTL to the
     * attempt number.
     */
    private static final String PING_COMMAND_FORMAT = "ping -w 1 -c 1 -t %d %s";
    /**
     * Captures the text between "From " and ": icmp_seq=1", which may be a bare address or a name
     * with the address in parentheses, so IP_PATTERN later picks the address out.
     */
    private static final Pattern FROM_PATTERN = Pattern
        .compile("(?<=From ).*(?=: icmp_seq=1)");
    private static final Pattern FROM_TTL_PATTERN = Pattern
        .compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");
    /**
     * Lazy match up to the first "ms": for "time=12.3 ms" it captures "12.3 ", which
     * Float.parseFloat accepts after trimming the space.
     */
    private static final Pattern TIME_PATTERN = Pattern
        .compile("(?<=time=).*?(?=ms)");
    /**
     * Dotted IPv4 address with a first octet of 1 to 255 and the others 0 to 255; only the first
     * match in the captured text is used.
     */
    private static final Pattern IP_PATTERN = Pattern
        .compile("(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}"
            + "|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|"
            + "25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1"
            + "-9]\\d|\\d)");

    private final String host;
    private PingListener2 listener;
    /**
     * Guards listener, so setListener waits while a callback is running and each callback sees the
     * latest listener.
     */
    private final Object lock = new Object();

    public Pinger(String host, @Nullable PingListener2 listener) {
        // A null or empty host is rejected here; any other host goes into the command string
        // unchanged.
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException(
                "host can not be empty");
        }

        this.host = host;
        setListener(listener);
    }

    public void setListener(@Nullable PingListener2 listener) {
        synchronized (lock) {
            this.listener = listener;
        }
    }

    public void ping() {
        // times serves both as the TTL and as the hop number reported to the listener.
        boolean finish = false;
        int times = 1;
        try {
            while (!finish && times <= PING_COUNT) {
                Process process = Runtime.getRuntime()
                    .exec(buildPingCommand(times, host));

                BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                        process.getInputStream(),
                        StandardCharsets.UTF_8));
                StringBuilder responseBuilder = new StringBuilder();
                String line;
                String response;
                int status;
                try {
                    // Lines are joined without separators, so the patterns run over one long
                    // string; all output is read before waitFor so the process never stalls on a
                    // full output pipe.
                    while ((line = reader.readLine()) != null) {
                        responseBuilder.append(line);
                    }
                    response = responseBuilder.toString();

                    //获取到当前结束码
                    status = process.waitFor();
                } finally {
                    process.destroy();
                    reader.close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                }
                // Exit codes 0, 1 and 2 continue the trace; any other code ends it at once with
                // PROCESS_FAILED, and no ALL_ATTEMPTS_FAILED follows.
                if (!isReplySuccessful(status)) {
                    //探测失败了
                    notifyPingFinished(false,
                        PingListener2.PingErrorCode.PROCESS_FAILED);
                    return;
                }
                //探测成功了
                Matcher fromMatcher = FROM_PATTERN.matcher(response);
                if (fromMatcher.find()) {
                    String froms = fromMatcher.group(0);

                    Matcher ipMatcher = IP_PATTERN.matcher(froms);
                    // On a match the hop is reported with its measured latency; otherwise with an
                    // empty address and ADDRESS_PARSE_FAILED as ms, a negative value the listener
                    // can tell apart from a latency.
                    if (ipMatcher.find()) {
                        String ip = ipMatcher.group(0);
                        //获取到延时探测结果
                        LatencyProbe latencyProbe = new LatencyProbe(
                            ip, null);
                        // The hop's latency comes from a separate probe of its address, not from
                        // the ping output.
                        float ping = latencyProbe.measureLatency();
                        notifyPingResult(times++, ip, ping);
                    } else {
                        //正则表达式没能获匹配到ip，认错误
                        notifyPingResult(times++, "",
                            PingListener2.PingErrorCode.ADDRESS_PARSE_FAILED);
                    }
                } else {
                    //尝试另一个匹配
                    Matcher fromTtlMatcher = FROM_TTL_PATTERN
                        .matcher(response);
                    if (fromTtlMatcher.find()) {
                        String froms = fromTtlMatcher.group(0);
                        //获取到ip地址
                        Matcher ipMatcher = IP_PATTERN.matcher(
                            froms);
                        Matcher timeMatcher = TIME_PATTERN
                            .matcher(response);
                        if (ipMatcher.find() &&
                            timeMatcher.find()) {
                            String ip = ipMatcher.group(0);
                            //获取到从package到发送的时间
                            float ms = PingListener2.PingErrorCode.TIME_PARSE_FAILED;
                            try {
                                //尝试将延时解析出来
                                ms = Float.parseFloat(
                                    timeMatcher.group(0));
                            } catch (Exception ignore) {

                            }
                            // times is not advanced here, since this branch ends the loop.
                            notifyPingResult(times,
                                ip, ms);
                        } else {
                            //没能被正则表达式匹配到
                            notifyPingResult(times, "",
                                PingListener2.PingErrorCode.ADDRESS_PARSE_FAILED);
                        }

                        // Reached even when address or time parsing failed, so this reply format
                        // ends the trace with success.
                        notifyPingFinished(true,
                            PingListener2.PingErrorCode.SUCCESS);
                        //已经探测到了
                        finish = true;
                    } else {
                        //什么都没探测到？？？
                        notifyPingResult(times++, "",
                            PingListener2.PingErrorCode.EXCEPTION);
                    }
                }
            }

            //探测完了
            if (!finish) {
                // Only reached after all 30 attempts passed without a "from … ttl=" reply.
                notifyPingFinished(false,
                    PingListener2.PingErrorCode.ALL_ATTEMPTS_FAILED);
            }
        } catch (Exception e) {
            // Any exception, such as a failed exec or a read error, ends the trace with EXCEPTION;
            // hops already reported stay reported.
            notifyPingFinished(false,
                PingListener2.PingErrorCode.EXCEPTION);
        }
    }

    private void notifyPingResult(int times, String address,
        float ms) {
        synchronized (lock) {
            if (this.listener != null) {
                this.listener.onPingResult(times, address, ms);
            }
        }
    }

    private void notifyPingFinished(boolean success, int errorCode) {
        synchronized (lock) {
            if (this.listener != null) {
                this.listener.onPingFinished(success, errorCode);
            }
        }
    }

    private static String buildPingCommand(int times, String host) {
        return String.format(Locale.US, PING_COMMAND_FORMAT,
            times, host);
    }

    private static boolean isReplySuccessful(int code) {
        return code == 0 || 1 == code || 2 == code;
    }

    public interface PingListener2 {
        interface PingErrorCode {
            int SUCCESS = 0;
            int PROCESS_FAILED = -1;
            int RESERVED = -2;
            int ADDRESS_PARSE_FAILED = -3;
            int TIME_PARSE_FAILED = -4;
            int ALL_ATTEMPTS_FAILED = -5;
            int EXCEPTION = -6;
        }

        void onPingResult(int times, String address, float ms);

        void onPingFinished(boolean success, int errorCode);
    }
}
