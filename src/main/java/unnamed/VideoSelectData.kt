package unnamed

import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.card.CardType

/** The heading of one group in the hero / streamer directory. */
class VideoSelectHeaderData(val title: String) : CardItem() {
    override fun getType(): Int = CardType.VIDEO_SECTION
}

/** One hero or streamer in the directory, with its game's app id. */
class VideoSelectItemData : CardItem() {
    var appidPrefix: String = ""
    var name: String = ""
    var id: String = ""
    var photoUrl: String = ""
    var appId: String = ""
    /** 2: heroes, other: streamers. */
    @get:JvmName("getListType")
    @set:JvmName("setListType")
    var type: Int = 0

    override fun getType(): Int = CardType.VIDEO_SECTION_EXTRA
}
