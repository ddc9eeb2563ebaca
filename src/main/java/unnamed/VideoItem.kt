package unnamed

import com.tencent.mocmna.base.card.CardType

/**
 * One video of a video list, as VideoItemFactory fills it from the server's bean.
 */
open class VideoItem : VideoInfo() {
    var rawJson: String = ""
    var num: Int = 0
    /** The list kind the server sent it for (see VideoItemFactory). */
    @get:JvmName("getListType")
    @set:JvmName("setListType")
    var type: Int = 0
    var shareDesc: String = ""
    var timeText: String = ""
    var gamerHeadUrl: String = ""
    var gamerPraises: Int = 0
    var isFollow: Boolean = false
    var photoUrl: String = ""
    var durationText: String = ""

    var screenType: Int
        get() = orientation
        set(value) { orientation = value }
    var videoUrl: String
        get() = url
        set(value) { url = value }
    var gamerId: String
        get() = kolId ?: ""
        set(value) { kolId = value }
    var gamerName: String
        get() = kolName
        set(value) { kolName = value }
    var tabPrefix: String
        get() = pageId
        set(value) { pageId = value }

    override fun getType(): Int = CardType.VIDEO_ITEM
}

/** A video with counts (praise, comments, shares) and an optional teaching clip. */
open class PraiseVideoItem : VideoItem() {
    var praiseCount: Int = 0
    var commentCount: Int = 0
    var transCount: Int = 0
    var isPraised: Boolean = false
    var isStarred: Boolean = false
    var equipmentAttributes: String = ""
    var teachTitle: String = ""
    var basePath: String = ""

    var teachVideoUrl: String
        get() = altUrl
        set(value) { altUrl = value }
    var isShowTeachVideo: Boolean
        get() = useAltUrl
        set(value) { useAltUrl = value }
}

/** A card of the plain lists; also a followed streamer (id, name, photo, fans) in "my follows". */
open class VideoListItem : PraiseVideoItem() {
    var isLiked: Boolean = false
    var isCollected: Boolean = false
    var isRecommended: Boolean = false
    var isWatched: Boolean = false
    var isTop: Boolean = false

    var id: String = ""
    var name: String = ""
    var fansNum: Int = 0
    var subscribed: Boolean = false

    // A followed streamer (from the follow list) shows as a streamer card, not a video.
    override fun getType(): Int = if (subscribed) CardType.cardSubItem else CardType.VIDEO_ITEM
}

/** Highlight clips (types 5 and 6). */
class HighlightVideoItem : PraiseVideoItem() {
    override fun getType(): Int = CardType.VIDEO_HEADER
}

/** Match replays (types 12 and 13). */
class ReplayVideoItem : PraiseVideoItem() {
    override fun getType(): Int = CardType.LOAD_MORE
}

/** A clip with its validity verdict (type 15). */
class ValidVideoItem : VideoItem() {
    var isValid: Int = 0

    override fun getType(): Int = CardType.VIDEO_HERO
}

/** An esports match (type 14): per team, its lines of info. */
class BattleVideoItem : VideoItem() {
    val battleInfo: HashMap<String, List<String>> = HashMap()

    override fun getType(): Int = CardType.VIDEO_KOL
}
