package com.tencent.mna.utils.network;

/**
 * The summary of a ping run. pingResultFlag: 1 good, 2 poor, 0 no answer or stopped.
 */
public class PingResult {
    public String addr = "";
    public int sendCount;
    public int receiveCount;
    /** Milliseconds, over the replies. */
    public int avgDelay;
    public int max;
    public int min;
    /** Percentages. */
    public float lossRate;
    public float highDelayRate;
    public int pingResultFlag;
    public String pingResultDesc = "";

    @Override
    public String toString() {
        return "PingResult{addr=" + addr + ", sent=" + sendCount + ", received=" + receiveCount + ", avg=" + avgDelay
                + ", max=" + max + ", min=" + min + ", loss=" + lossRate + "%, highDelay=" + highDelayRate
                + "%, flag=" + pingResultFlag + ", desc=" + pingResultDesc + "}";
    }
}
