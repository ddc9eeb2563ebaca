/*
 * Converts one video list bean from a server response into a typed VideoItem, choosing the
 * subclass from the numeric list type. getVideoData picks the class and fills it in one of two
 * ways. Praise-capable types call fillPraiseFields, which first runs fillBaseFields. Types 14 and
 * 15 call fillBaseFields alone. fillBaseFields copies the shared fields, turns nulls into empty
 * strings and negative counts into zero, and builds the time label through buildTimeText.
 * setBasePath runs after filling for praise-capable items, and unmatched types get a VideoListItem
 * whose flags are then overridden per type.
 */
package com.tencent.mocmna.base.video.data

import android.text.TextUtils
import com.google.gson.JsonParser
import com.tencent.mna.ext.Config
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.lib.utils.DateUtil
import com.tencent.mna.video.api.entity.BaseVideoListRsp
import com.tencent.mocmna.framework.MnaContext
import unnamed.BattleVideoItem
import unnamed.HighlightVideoItem
import unnamed.PraiseVideoItem
import unnamed.ReplayVideoItem
import unnamed.ServerConfig
import unnamed.TabConfig
import unnamed.ValidVideoItem
import unnamed.VideoItem
import unnamed.VideoListItem

/**
 * Unknown type values are not rejected; they fall through to a plain VideoListItem with no
 * per-type overrides.
 */
fun BaseVideoListRsp.VideoListBean.getVideoData(appid: String, type: Int): VideoItem {
    return when (type) {
        in listOf(5, 6) -> HighlightVideoItem().also { v ->
            fillPraiseFields(v, this, appid, type)
            setBasePath(v, type)
        }
        in listOf(12, 13) -> ReplayVideoItem().also { v ->
            fillPraiseFields(v, this, appid, type)
            setBasePath(v, type)
        }
        // Valid items get neither praise fields nor a basePath; only the validity flag is added on
        // top of the base fields.
        15 -> ValidVideoItem().also { v ->
            fillBaseFields(v, this, appid, type)
            v.isValid = this.isValid
        }
        14 -> BattleVideoItem().also { v ->
            fillBaseFields(v, this, appid, 14)
            // battleInfo is a JSON array string such as [{"team":"a","info":["x","y"]}], which
            // becomes the map entry a -> [x, y]; a null battleInfo leaves the map as created.
            this.battleInfo?.also {

                val itemArray = JsonParser().parse(it).asJsonArray

                itemArray.forEach {
                    val valueList = ArrayList<String>()
                    // Each element must be an object with an info array of strings and a team
                    // string; otherwise Gson's accessors throw and the exception propagates out of
                    // getVideoData.
                    val secArray = it.asJsonObject["info"].asJsonArray
                    secArray.forEach {
                        valueList.add(it.asString)
                    }
                    v.battleInfo.put(it.asJsonObject["team"].asString, valueList)
                }

            }
        }
        else -> VideoListItem().also { v ->
            fillPraiseFields(v, this, appid, type)
            setBasePath(v, type)
            // These overrides run after fillPraiseFields, so they replace values copied from the
            // bean; for example, type 4 clears the gamer name and the like and collect flags even
            // when the bean set them.
            when (type) {
                2 -> {
                    v.isStarred = true
                }
                4 -> {
                    v.isLiked = false
                    v.isCollected = false
                    v.isRecommended = true
                    v.gamerName = ""

                }
                11 -> {
                    v.isFollow = true
                }
                9 -> {
                    v.gamerName = ""
                    v.isLiked = false
                    v.isCollected = false
                    v.isWatched = false
                    v.equipmentAttributes = ""

                }
                10 -> {
                    v.gamerName = ""
                    v.heroName = ""
                }
                8 -> {
                    v.isTop = true
                }
                else -> {
                }
            }
        }
    }
}

/**
 * Appends myvideo to the API base URL only for type 4; every other type gets the base URL
 * unchanged.
 */
private fun setBasePath(item: PraiseVideoItem, type: Int) {
    item.basePath = "${ServerConfig.getApiBaseUrl()}${if (type == 4) "myvideo" else ""}"
}

private fun fillBaseFields(item: VideoItem,
                           bean: BaseVideoListRsp.VideoListBean,
                           appid: String,
                           type: Int) {
    // The raw bean text is kept only in debug builds.
    if (MnaContext.isDebug) {
        item.rawJson = bean.toString()
    }
    // Negative counts from the server are clamped to zero, so -3 becomes 0.
    item.num = if (bean.num > 0) bean.num else 0
    item.type = type
    item.title = bean.title ?: ""
    // The configured text carries a two-character prefix. With 1_ it always wins. Otherwise the
    // bean's shareDesc is used when non-empty: the default 0_ text yields the bean's value when
    // present, and the default minus its 0_ when absent.
    var tmpDesc = Config.readConfig("shareDesc", "0_生成我的精彩时刻，学习大神操作，请打开示例应用")
    if (tmpDesc.startsWith("1_") || TextUtils.isEmpty(bean.shareDesc)) {
        tmpDesc = tmpDesc.substring(2)
    } else {
        tmpDesc = bean.shareDesc
    }
    item.shareDesc = tmpDesc
    // Only screenSize 1 maps to 1; 0, 2 or any other value maps to 0.
    item.screenType = if (bean.screenSize == 1) 1 else 0

    item.gameId = bean.gameID ?: ""
    item.videoId = bean.videoID ?: ""
    item.timeText = buildTimeText(type, bean.time)
    item.gamerId = bean.gamerID ?: ""
    item.gamerName = bean.gamerName ?: ""
    item.gamerHeadUrl = bean.gamerHeadURL ?: ""
    item.gamerPraises = bean.gamerPraises
    item.isFollow = bean.isFollow > 0
    item.heroId = bean.heroID ?: ""
    item.heroName = bean.heroName ?: ""

    item.photoUrl = bean.photoUrl ?: ""
    item.videoUrl = bean.videoUrl ?: ""
    // An unparsable or non-positive totalTime leaves durationText at whatever the new item holds
    // by default.
    val totalTime = ConvertUtils.parseLong(bean.totalTime, 0)
    if (totalTime > 0) {
        item.durationText = DateUtil.getDateMMAndSS(totalTime)
    }
    item.tabPrefix = TabConfig.getTabPrefix(appid, type)
}

/**
 * Runs the base fill first, so the fields set here override it, and getVideoData's per-type tweaks
 * override both.
 */
private fun fillPraiseFields(item: PraiseVideoItem,
                             bean: BaseVideoListRsp.VideoListBean,
                             appid: String,
                             type: Int) {
    fillBaseFields(item, bean, appid, type)
    item.praiseCount = if (bean.praiseCount > 0) bean.praiseCount else 0
    item.commentCount = if (bean.commentCount > 0) bean.commentCount else 0
    item.transCount = if (bean.transCount > 0) bean.transCount else 0
    // Praised is set only when the bean says so and at least one praise exists, so isPraise 1 with
    // praiseCount 0 gives false.
    item.isPraised = bean.isPraise > 0 && bean.praiseCount > 0
    item.isStarred = bean.isStar > 0
    item.equipmentAttributes = bean.equipmentAttributes ?: ""
    item.teachTitle = bean.teachTitle ?: ""
    item.teachVideoUrl = bean.teachVideoUrl ?: ""
    item.isShowTeachVideo = bean.isShowTeachVideo > 0
}

/**
 * Only types 2, 3, 4 and 12 get text; all others, including replay type 13, get an empty string.
 */
private fun buildTimeText(type: Int?, time: String) = when (type) {
    //收藏
    2 -> "收藏时间：${time}"
    //最后观看
    3 -> "最后观看：${time}"
    //录制时间
    4 -> "录制时间：${time}"
    // Parses time with the pattern yyyy-MM-dd HH:mm:ss, then appends the updated suffix to
    // DateUtil's comparison result.
    12 -> {
        val comparedTime = DateUtil.getDateCompareResult(DateUtil.getTime(time, "yyyy-MM-dd HH:mm:ss"))
        "${comparedTime}更新"
    }
    else -> ""
}
