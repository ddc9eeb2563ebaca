/*
 * Accumulates delay, loss and high-delay counts for one named link and judges them against
 * per-link limits. The compute methods derive average delay, loss rate and high-delay rate from
 * the public totals and cache them in private fields. buildStatusText compares those against
 * delayLimit, highDelayRateLimit and lossRateLimit to pick a weak or normal status line from
 * string resources.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.Spanned;

import com.tencent.mna.lib.ui.utils.ResourceTempUtils;
import com.tencent.mocmna.framework.MnaContext;

/**
 * 链路质量统计
 */
public class LinkQualityStats {

    /**
     * 链路名称
     */
    public String name = null;

    /**
     * 是否参与评估
     */
    public boolean enabled = false;

    /**
     * 最大延时
     */
    public double maxDelay = 500;

    /**
     * 最大的峰值延时
     */
    public double peakDelay = 0;

    /**
     * 总延时 ms
     */
    public double totalDelay = 0;

    /**
     * 总计数
     */
    public int totalCount = 0;

    /**
     * 丢包计数
     */
    public int lostCount = 0;

    /**
     * 高延时计数
     */
    public int highDelayCount = 0;

    /**
     * 延时临界值 ms
     */
    public int delayLimit = 0;

    /**
     * 采样点个数临界值
     */
    public int sampleLimit = 0;

    /**
     * 丢包率临界值
     */
    public double lossRateLimit = 0.0;

    /**
     * 高延时临界值
     */
    public double highDelayRateLimit = 0.0;

    private int averageDelay;

    private double lossRate;

    private double highDelayRate;

    private StatusItem label;

    public LinkQualityStats(@NonNull String name, boolean enabled, int delayLimit, int sampleLimit, double highDelayRateLimit, double lossRateLimit) {
        this.name = name.trim();
        this.enabled = enabled;
        this.delayLimit = delayLimit;
        this.sampleLimit = sampleLimit;
        this.highDelayRateLimit = highDelayRateLimit;
        this.lossRateLimit = lossRateLimit;
    }

    /**
     * 计算平均延时
     */
    public int computeAverageDelay() {
        // The cast truncates the quotient: totalDelay 1234.0 over 10 samples gives 123.
        averageDelay = (int) (totalDelay / totalCount);
        return averageDelay;
    }

    /**
     * 计算丢包率
     */
    public double computeLossRate() {
        if (totalCount == 0) {
            return -1;
        }

        // Percent from 0 to 100, or -1 when there are no samples. For example, 200 total and 4
        // lost give 4 / 200 * 100 = 2.0.
        lossRate = (double) lostCount / totalCount * 100.0;
        return lossRate;
    }

    /**
     * 计算高延时率，保留一位小数
     */
    public double computeHighDelayRate() {
        // Computed in percent, then rounded to one decimal: 7 of 30 gives 23.333..., times 10 is
        // 233.33, which rounds to 233, and 233 / 10.0 is 23.3.
        highDelayRate = ((float) highDelayCount) / totalCount * 100;
        highDelayRate = Math.round(highDelayRate * 10) / 10.0;
        return highDelayRate;
    }

    /**
     * 构建状态文案
     */
    public Spanned buildStatusText() {
        // Weak if any of the three metrics is strictly above its limit. The || short-circuits, so
        // once one metric trips, the later compute methods do not run and their cached fields keep
        // older values. With no samples the loss rate is -1, which never exceeds a non-negative
        // limit.
        return Double.compare(computeAverageDelay(), delayLimit) > 0
                || Double.compare(computeHighDelayRate(), highDelayRateLimit) > 0
                || Double.compare(computeLossRate(), lossRateLimit) > 0
                ? ResourceTempUtils.getSpannedTextByHtml("<font color='#fec775'>"
                + MnaContext.INSTANCE.getApplicationContext().getString(R.string.tv_router_summary_desc_status_week) + "</font>")
                : ResourceTempUtils.getSpannedTextByHtml("<font color='#44d99c'>"
                + MnaContext.INSTANCE.getApplicationContext().getString(R.string.tv_router_summary_desc_status_normal) + "</font>");
    }

    /**
     * 设置平均延时
     */
    public void setAverageDelay(int averageDelay) {
        this.averageDelay = averageDelay;
    }

}
