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

    @Override
    public String toString() {
        return memFree + "/" + memTotal + "MB";
    }
}
