package com.tencent.mna.utils.network;

/**
 * Progress of a ping run: each reply's time, then the summary.
 */
public interface PingListener {
    void onPingTime(String ip, int delayMills);

    void onPingResult(PingResult pingResult);
}
