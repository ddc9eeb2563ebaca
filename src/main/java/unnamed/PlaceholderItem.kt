package unnamed

import com.tencent.mocmna.base.card.CardType

/** Last card of the helper guide list: the voice speed tabs (VoiceSpeedViewHolder). */
class PlaceholderItem : HelperCardData() {
    override fun getType(): Int = CardType.cardHelperVoice
}
