package com.tencent.mna.utils.performance;

/**
 * Memory of the device in MB.
 */
public class MemInfo {
    public long memFree;
    public long memTotal;

    public MemInfo(long memFree, long memTotal) {
        this.memFree = memFree;
        this.memTotal = memTotal;
    }

    /** The share of memory in use, 0-1. */
    public double getMemUsage() {
        return memTotal <= 0 ? 0 : (double) (memTotal - memFree) / memTotal;
    }

    @Override
    public String toString() {
        return memFree + "/" + memTotal + "MB";
    }
}
