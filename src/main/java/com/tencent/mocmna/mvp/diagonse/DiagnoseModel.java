package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.utils.performance.MemInfo;
import com.tencent.mna.utils.performance.PerfUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.BaseModelImpl;

import java.util.Locale;

/**
 * Device figures for the diagnose screen: traffic counters and rates, and memory.
 */
public class DiagnoseModel extends BaseModelImpl<DiagnosePresenter> implements DiagnoseContract.Model {
    private MemInfo memInfo;

    public DiagnoseModel(DiagnosePresenter presenter) {
        super(presenter);
    }

    @Override
    public void init() {
        memInfo = null;
    }

    @Override
    public void release() {
        memInfo = null;
    }

    @Override
    public long getTxBytes() {
        return PerfUtil.getUploadBytes();
    }

    @Override
    public long getRxBytes() {
        return PerfUtil.getDownloadBytes();
    }

    @Override
    public MemInfo getMemInfo() {
        memInfo = PerfUtil.getTotalAndFreeMemory(MnaContext.INSTANCE.getApplicationContext());
        return memInfo;
    }

    @Override
    public double getTxTraffic(long startBytes, long startMillis) {
        return PerfUtil.getUploadRate(getTxBytes() - startBytes, elapsedSeconds(startMillis));
    }

    @Override
    public double getRxTraffic(long startBytes, long startMillis) {
        return PerfUtil.getDownloadRate(getRxBytes() - startBytes, elapsedSeconds(startMillis));
    }

    /** Memory in use, e.g. "内存占用 73%". */
    @Override
    public String getStatusText() {
        MemInfo info = memInfo != null ? memInfo : getMemInfo();
        return String.format(Locale.US, "内存占用 %d%%", (int) (100 * info.getMemUsage()));
    }

    /** Free and total memory, e.g. "1024/4096MB". */
    @Override
    public String getDetailText() {
        MemInfo info = memInfo != null ? memInfo : getMemInfo();
        return info.toString();
    }

    private static long elapsedSeconds(long startMillis) {
        return Math.max((System.currentTimeMillis() - startMillis) / 1000, 1);
    }
}
