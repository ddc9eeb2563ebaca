package unnamed

import com.tencent.mocmna.base.card.CardItem

/**
 * What the list player needs of a video card: where it plays from and the keys it reports.
 */
abstract class VideoInfo : CardItem() {
    /** Report prefix of the list (tab) the card is in. */
    var pageId: String = ""
    /** 1: portrait video, 0: landscape. */
    var orientation: Int = 0
    var gameId: String = ""
    var videoId: String = ""
    var heroId: String? = null
    var kolId: String? = null
    var heroName: String = ""
    var kolName: String = ""
    @JvmField
    var title: String = ""
    var url: String = ""
    /** The teaching clip, played instead of url while useAltUrl is set. */
    var altUrl: String = ""
    var useAltUrl: Boolean = false
}
