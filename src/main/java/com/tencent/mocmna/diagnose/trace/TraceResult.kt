/*
 * Summarizes a finished trace into intranet and extranet delay statistics. Complete-route hops
 * whose location is Invalid count as intranet, and all other complete-route hops count as
 * extranet. For each group it computes the average, maximum and minimum delay, and pairs each with
 * a colour and label from TraceHostStore. The average is graded with avgDelayLevels, while the
 * maximum and minimum use delayLevels. A group with no hops gets null entries.
 */
package com.tencent.mocmna.diagnose.trace

/**
 * Url测试结果， 包括内网和外网的平均时延、最高时延、最低时延
 */
class TraceResult(
    val rawTraceEndInfo: TraceEvent.TraceEnd,
    onTraceInfos: List<OnTraceInfo>
) {
    /**
     * The summary is computed once at construction, and onTraceInfos is not stored.
     */
    val summary : TraceInfoPair
    init {
        val intranetIps = onTraceInfos.filter { it.state is TraceLocation.Invalid && it.isRouteComplete }.map { it.rawOnTraceInfo.delayMills }
        // For example, intranet delays of 2, 4 and 9 ms give an average of 5.0, a maximum of 9 and
        // a minimum of 2; an empty list averages to NaN.
        val intranetAvg = intranetIps.average().toFloat()

        summary = TraceInfoPair(
            DelayLevelSet(// 内网数据
                if(Float.NaN.equals(intranetAvg)) null else TraceHostStore.avgDelayLevels.findIntranetLevel(intranetAvg)
                    .let { DelayInfo(intranetAvg, it.colorString, it.getLevelText()) },
                if(Float.NaN.equals(intranetIps.maxOrNull() ?: Float.NaN)) null else TraceHostStore.delayLevels.findIntranetLevel(intranetIps.maxOrNull() ?: Float.NaN)
                    .let { DelayInfo(intranetIps.maxOrNull() ?: Float.NaN, it.colorString, it.getLevelText()) },
                if(Float.NaN.equals(intranetIps.minOrNull() ?: Float.NaN)) null else TraceHostStore.delayLevels.findIntranetLevel(intranetIps.minOrNull() ?: Float.NaN)
                    .let { DelayInfo(intranetIps.minOrNull() ?: Float.NaN, it.colorString, it.getLevelText()) },
                TraceHostStore.delayLevels.intranetLevels[1].lowThresMills.toFloat()
            ),
            DelayLevelSet(// 外网数据
                onTraceInfos.filter { it.state !is TraceLocation.Invalid && it.isRouteComplete }
                    .let { ips ->
                        val extranetIps = ips.map { it.rawOnTraceInfo.delayMills }
                        // Same NaN test as for the intranet average, applied to the extranet hops.
                        extranetIps.average().toFloat().let { if(Float.NaN.equals(it)) null else TraceHostStore.avgDelayLevels.findExtranetLevel(it)
                            .let { DelayInfo(extranetIps.average().toFloat(), it.colorString, it.getLevelText()) } } },
                onTraceInfos.filter { it.state !is TraceLocation.Invalid && it.isRouteComplete }
                    .let { ips ->
                        val extranetIps = ips.map { it.rawOnTraceInfo.delayMills }
                        extranetIps.maxOrNull().let {
                            // On an empty list maxOrNull is null, which is replaced with NaN, so
                            // the entry becomes null.
                            if(Float.NaN.equals(extranetIps.maxOrNull() ?: Float.NaN)) null else TraceHostStore.delayLevels.findExtranetLevel(extranetIps.maxOrNull() ?: Float.NaN)
                                .let { DelayInfo(extranetIps.maxOrNull() ?: Float.NaN, it.colorString, it.getLevelText()) }
                        } },
                onTraceInfos.filter { it.state !is TraceLocation.Invalid && it.isRouteComplete }
                    .let { ips->
                        val extranetIps = ips.map { it.rawOnTraceInfo.delayMills }
                        extranetIps.minOrNull().let {
                            // The minimum follows the same null-to-NaN path as the maximum.
                            if(Float.NaN.equals(extranetIps.minOrNull() ?: Float.NaN)) null else TraceHostStore.delayLevels.findExtranetLevel(extranetIps.minOrNull() ?: Float.NaN)
                                .let { DelayInfo(extranetIps.minOrNull() ?: Float.NaN, it.colorString, it.getLevelText()) }
                        } },
                TraceHostStore.delayLevels.extranetLevels[1].lowThresMills.toFloat()
            )
        )
    }
}
