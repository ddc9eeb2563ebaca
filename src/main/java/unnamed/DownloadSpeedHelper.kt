/*
 * Turns device-wide received-byte counts into display text for speed, downloaded size and peak
 * speed, and sends periodic speed reports. Callers poll calcDownloadSpeed; the first call, and the
 * first after stopCalc, takes a baseline from TrafficStats. After five net fast samples it opens a
 * report window in snapshot, then reports the average and maximum every 300 seconds. stopCalc
 * sends a final report for an open window and clears all state, so the next poll starts fresh.
 */
package unnamed

import android.net.TrafficStats
import com.tencent.mna.lib.utils.device.OSUtils
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.utils.performance.ProcInfoUtil
import java.math.BigDecimal
import kotlin.math.max

object DownloadSpeedHelper {

    /**
     * Speed text changes unit at 1000 bytes per second but divides by 1024 once in the KB range.
     */
    private const val THOUSAND = 1000
    private const val KILO = 1024

    // ── 内部状态 ───────────────────────────────────────────────────────────────
    private var initTotalRxBytes = 0L
    /**
     * Passed to ProcInfoUtil.computeDownloadSpeedByBytes on each poll; netWorkSpeed,
     * lastTotalBytes and lastMills are read from it afterwards.
     */
    private var trafficInfo: ProcInfoUtil.TrafficInfo? = null
    private var displayText: DownloadDisplayText? = null
    /**
     * Tracks the scaled speed, so the peak text matches the speed text.
     */
    private var peakSpeed = 0.0

    /**
     * startBytes at zero or below means no report window is open yet.
     */
    private val snapshot = TrafficSnapshot()

    /**
     * Net count of fast samples, never below zero.
     */
    private var highSpeedSampleCount = 0
    /**
     * Raw maximum before scaling; cleared only when a periodic report or stopCalc runs.
     */
    private var maxSpeedSinceReport = 0.0

    /**
     * 计算下载速度，返回本次采样的显示数据。
     */
    fun calcDownloadSpeed(): DownloadDisplayText? {
        // Lazy start: the baseline for downloaded size is the total byte count at this moment.
        if (trafficInfo == null || displayText == null) {
            initTotalRxBytes = TrafficStats.getTotalRxBytes()
            trafficInfo = ProcInfoUtil.TrafficInfo(initTotalRxBytes, System.currentTimeMillis())
            displayText = DownloadDisplayText()
            Logger.logWarn("DownloadCalcHelper startCalcDownloadSpeed init")
        }

        ProcInfoUtil.computeDownloadSpeedByBytes(trafficInfo, System.currentTimeMillis())
        // Copied to a local so later reads use one non-null reference.
        val ti = trafficInfo ?: return displayText

        Logger.logWarn("DownloadCalcHelper netWorkSpeed before:${ti.netWorkSpeed}")
        maxSpeedSinceReport = max(maxSpeedSinceReport, ti.netWorkSpeed)
        if (snapshot.startBytes <= 0) {
            // Fast means at least 204800 bytes per second.
            if(ti.netWorkSpeed >= 200 * KILO){
                ++highSpeedSampleCount
                // For example fast, fast, slow, then four fast samples give counts 1, 2, 1, 2, 3,
                // 4, 5, and the window opens on the last one.
                if(highSpeedSampleCount == 5){
                    snapshot.startBytes = ti.lastTotalBytes
                    snapshot.startMillis = ti.lastMills
                    // E.g. 3500000 bytes per second is 3.34 MB and rounds to 3.3; the first report
                    // sends it twice, as in "3.3_3.3".
                    val maxSpeed = BigDecimal(maxSpeedSinceReport/KILO/KILO).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                    MnaReportHelper.reportRightInfo("switch",
                            "switch_speed",
                            "-1000",
                            "${maxSpeed}_${maxSpeed}"
                    )
                }
            }else{
                --highSpeedSampleCount
                highSpeedSampleCount = max(0, highSpeedSampleCount)
            }
        } else {
            // Reports once 300000 ms have passed since the window start.
            if (ti.lastMills - snapshot.startMillis >= 300 * 1000) {
                // The byte delta is divided by a fixed 300 seconds, not by the real elapsed time.
                val ave = ((ti.lastTotalBytes - snapshot.startBytes).toDouble() / 5 / 60)
                MnaReportHelper.reportRightInfo("switch",
                        "switch_speed",
                        "-1000",
                        BigDecimal(ave/KILO/KILO).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString()
                                + "_"
                                + BigDecimal(maxSpeedSinceReport/KILO/KILO).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString()
                )
                // The next window starts where this one ended.
                snapshot.startBytes = ti.lastTotalBytes
                snapshot.startMillis = ti.lastMills
                maxSpeedSinceReport = 0.0
            }
        }
        // Scaling comes after reporting, so reports use the unscaled speed; the scaled value is
        // written back into trafficInfo.
        ti.netWorkSpeed = ti.netWorkSpeed * if (OSUtils.isAndroidQVersion()) {
            2.0
        } else {
            1.2
        }
        Logger.logWarn("DownloadCalcHelper netWorkSpeed after:${ti.netWorkSpeed}")

        when {
            ti.netWorkSpeed < THOUSAND ->
                displayText?.speedText = BigDecimal(ti.netWorkSpeed)
                    .setScale(0, BigDecimal.ROUND_HALF_UP).toInt().toString() + "_B/s"

            ti.netWorkSpeed < 100 * KILO ->
                displayText?.speedText = BigDecimal(ti.netWorkSpeed/KILO)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "_KB/s"

            // At 1 GB per second or more, the speed text keeps its previous value.
            ti.netWorkSpeed < KILO * KILO * KILO ->
                displayText?.speedText = BigDecimal(ti.netWorkSpeed/KILO/KILO)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "_MB/s"
        }

        // Downloaded size is bytes received since the baseline taken on the first poll.
        val size = ti.lastTotalBytes - initTotalRxBytes
        Logger.logWarn("DownloadCalcHelper downloadSize:$size,initTotalRxBytes:$initTotalRxBytes,lastTotalBytes:${ti.lastTotalBytes}")
        when {
            size < KILO -> displayText?.sizeText = size.toString() + "_B"

            // Integer division truncates: 1536 bytes shows as "1_KB".
            size < KILO * KILO ->
                displayText?.sizeText = ((size / KILO)).toString() + "_KB"

            size < KILO * KILO * KILO ->
                displayText?.sizeText = ((size / KILO / KILO)).toString() + "_MB"

            // Widened to Long, since 1024 to the fourth power overflows Int.
            size < KILO.toLong() * KILO.toLong() * KILO.toLong() * KILO.toLong() ->
                displayText?.sizeText = BigDecimal(size.toDouble()/KILO/KILO/KILO)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "_GB"
        }

        peakSpeed = max(peakSpeed, ti.netWorkSpeed)
        when {
            peakSpeed < THOUSAND ->
                displayText?.peakSpeedText = BigDecimal(peakSpeed)
                    .setScale(0, BigDecimal.ROUND_HALF_UP).toInt().toString() + "_B/s"

            peakSpeed < 100 * KILO ->
                displayText?.peakSpeedText = BigDecimal(peakSpeed/KILO)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "_KB/s"

            peakSpeed < KILO * KILO * KILO ->
                displayText?.peakSpeedText = BigDecimal(peakSpeed/KILO/KILO)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "_MB/s"
        }

        return displayText
    }

    fun stopCalc() {
        initTotalRxBytes = 0
        peakSpeed = 0.0
        trafficInfo = null
        displayText = null

        try {
            // The final average uses the real time since the window start, not 300 seconds.
            if (snapshot.startBytes > 0) {
                val ave = ((TrafficStats.getTotalRxBytes() - snapshot.startBytes)
                        / ((System.currentTimeMillis() - snapshot.startMillis).toDouble() / 1000) )
                MnaReportHelper.reportRightInfo("switch",
                        "switch_speed",
                        "-1000",
                        BigDecimal(ave/KILO/KILO).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString()
                                + "_"
                                + BigDecimal(maxSpeedSinceReport/KILO/KILO).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString()
                )
            }
        } catch (e: Exception) {
            Logger.logFatal("stopCalcDownloadSpeed failed:${e.message}")
        }

        // Zeroed after the report so the next session must earn five fast samples again.
        snapshot.startBytes = 0L
        snapshot.startMillis = 0L

        highSpeedSampleCount = 0
        maxSpeedSinceReport = 0.0
    }
}
