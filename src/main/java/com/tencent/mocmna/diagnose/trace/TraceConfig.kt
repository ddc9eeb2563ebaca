/*
 * Reads one underscore-separated config string and turns it into the trace endpoint list and two
 * delay threshold tables, or into built-in defaults. Each public lazy value runs
 * parseTracePingExtras only if its own cache is still null. One parse fills all three caches, so
 * the later lazy values reuse that result. A string with fewer than seven fields, or any threshold
 * that is not an integer, makes applyDefaults fill all three caches instead.
 */
package com.tencent.mocmna.diagnose.trace

import com.tencent.mna.ext.Config
import unnamed.Logger

object TraceConfig {
    private val tracePingExtras by lazy {
        // The second argument has the same layout that parseTracePingExtras expects, with seven
        // fields.
        val tracePingExtras = Config.readConfig("domainInfo", "腾讯:www.qq.com;淘宝:www.taobao.com;百度:www.baidu.com_40_150_50_70_150_200")
        Logger.logWarn("tracePingExtras: $tracePingExtras")
        tracePingExtras
    }

    private val defaultEndPoints by lazy {
        listOf(
            EndPoint.create("腾讯", "www.qq.com")!!,
            EndPoint.create("淘宝", "www.taobao.com")!!,
            EndPoint.create("百度", "www.baidu.com")!!
        )
    }

    /**
     * The !! holds because every path through parseTracePingExtras sets endPointsCache, either
     * from the config or from applyDefaults.
     */
    val endPoints: List<EndPoint> by lazy {
        if (endPointsCache == null)
            parseTracePingExtras()
        endPointsCache!!
    }

    private val defaultDelayLevels by lazy {
        DelayLevelTable(
            listOf(DelayLevel(0), DelayLevel(40, "#FF0000", DelayLevel.BAD_LEVEL)),
            listOf(DelayLevel(0), DelayLevel(150, "#FF0000", DelayLevel.BAD_LEVEL))
        )
    }

    val delayLevels: DelayLevelTable by lazy {
        if (delayLevelsCache == null)
            parseTracePingExtras()
        delayLevelsCache!!
    }

    private val defaultAvgDelayLevels by lazy {
        DelayLevelTable(
            listOf(
                DelayLevel(0, "#00FF00", DelayLevel.GOOD_LEVEL),
                DelayLevel(50, "#FF6100", DelayLevel.NORMAL_LEVEL),
                DelayLevel(70, "#FF0000", DelayLevel.BAD_LEVEL)
            ),
            listOf(
                DelayLevel(0, "#00FF00", DelayLevel.GOOD_LEVEL),
                DelayLevel(150, "#FF6100", DelayLevel.NORMAL_LEVEL),
                DelayLevel(200, "#FF0000", DelayLevel.BAD_LEVEL)
            )
        )
    }

    val avgDelayLevels by lazy {
        if (avgDelayLevelsCache == null)
            parseTracePingExtras()
        avgDelayLevelsCache!!
    }

    private fun parseTracePingExtras() {
        // 腾讯:www.qq.com;淘宝:www.taobao.com;百度:www.baidu.com_40_150_50_70_150_200
        // With the default string this gives 7 segments: the endpoints, then ping thresholds 40
        // and 150, then average thresholds 50, 70 and 150, 200. Fields past the seventh are
        // ignored.
        val segments = tracePingExtras.split(traceSeparator)
        // Only a lower bound is checked. A string with no underscore gives a single segment and so
        // falls back to the defaults.
        if (minFieldCount > segments.size) {
            applyDefaults()
            return
        }

        // The endpoints are stored before the thresholds are parsed. If a later toInt throws,
        // applyDefaults replaces those endpoints too, so the three caches always come from the
        // same source.
        try {
            parseEndPoints(segments[0])
            buildPingLevels(segments[1].toInt(), segments[2].toInt())
            buildDelayLevels(
                segments[3].toInt(), segments[4].toInt(), segments[5].toInt(),
                segments[6].toInt()
            )
        } catch (e: Exception) {
            applyDefaults()
        }
    }

    private fun applyDefaults() {
        endPointsCache = defaultEndPoints
        delayLevelsCache = defaultDelayLevels
        avgDelayLevelsCache = defaultAvgDelayLevels
    }

    /**
     * Each ';' group must split on ':' into exactly two parts, name and host. A group with any
     * other number of parts, or one that EndPoint.create rejects, is dropped. If every group is
     * dropped, the list is empty and no fallback applies.
     */
    private fun parseEndPoints(segment: String) {
        endPointsCache =
            segment
                .split(groupSeparator)
                .map {
                    val pair = it.split(pairSeparator)
                    if (pairSize != pair.size)
                        null
                    else
                        EndPoint.create(pair[0], pair[1])
                }
                .filterNotNull()
    }

    /**
     * Each table list starts with a level at 0 and has one bad level from its threshold. With the
     * default string the thresholds are 40 and 150.
     */
    private fun buildPingLevels(
        intranetBadMills: Int,
        extranetBadMills: Int
    ) {
        delayLevelsCache = DelayLevelTable(
            listOf(DelayLevel(0), DelayLevel(intranetBadMills, "#FF0000", DelayLevel.BAD_LEVEL)),
            listOf(DelayLevel(0), DelayLevel(extranetBadMills, "#FF0000", DelayLevel.BAD_LEVEL))
        )
    }

    /**
     * Each list is good from 0, normal from its first threshold and bad from its second. With the
     * default string these are 50/70 and 150/200.
     */
    private fun buildDelayLevels(
        intranetNormalMills: Int,
        intranetBadMills: Int,
        extranetNormalMills: Int,
        extranetBadMills: Int
    ) {
        avgDelayLevelsCache = DelayLevelTable(
            listOf(
                DelayLevel(0, "#00FF00", DelayLevel.GOOD_LEVEL),
                DelayLevel(intranetNormalMills, "#FF6100", DelayLevel.NORMAL_LEVEL),
                DelayLevel(intranetBadMills, "#FF0000", DelayLevel.BAD_LEVEL)
            ),
            listOf(
                DelayLevel(0, "#00FF00", DelayLevel.GOOD_LEVEL),
                DelayLevel(extranetNormalMills, "#FF6100", DelayLevel.NORMAL_LEVEL),
                DelayLevel(extranetBadMills, "#FF0000", DelayLevel.BAD_LEVEL)
            )
        )
    }

    private const val traceSeparator = "_"
    private const val minFieldCount = 7
    private const val groupSeparator = ";"
    private const val pairSeparator = ":"
    private const val pairSize = 2

    private const val colorGood = "#00FF00"
    private const val colorWarn = "#FF6100"
    private const val colorBad = "#FF0000"

    /**
     * Null means nothing has been parsed yet. These caches are written only by the parse helpers
     * and applyDefaults.
     */
    private var endPointsCache: List<EndPoint>? = null
    private var delayLevelsCache: DelayLevelTable? = null
    private var avgDelayLevelsCache: DelayLevelTable? = null
}
