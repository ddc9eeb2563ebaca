package com.tencent.mna.utils.network;

/**
 * The summary of a ping run. pingResultFlag: 1 good, 2 poor, 0 no answer or stopped.
 */
public class PingResult {
    public String host = "";
    public int sendCount;
    public int receiveCount;
    /** Milliseconds, over the replies. */
    public int avgDelay;
    public int maxDelay;
    public int minDelay;
    /** Percentages. */
    public float lossRate;
    public float highDelayRate;
    public int pingResultFlag;
    public String pingResultDesc = "";

    @Override
    public String toString() {
        return "PingResult{host=" + host + ", sent=" + sendCount + ", received=" + receiveCount + ", avg=" + avgDelay
                + ", max=" + maxDelay + ", min=" + minDelay + ", loss=" + lossRate + "%, highDelay=" + highDelayRate
                + "%, flag=" + pingResultFlag + ", desc=" + pingResultDesc + "}";
    }
}
