package unnamed

import android.content.Context
import android.view.View
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.card.CardViewHolder

// Holders of cards whose data classes belong to other screens (not in the build yet): they show
// their layout as it is, and bind once those data classes come in.

/** Card: the feature lab entry (its data: FeatureLabData). */
class CardFeatureLabViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: a task of the task centre. */
class CardProfileNormalTaskViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: a share task of the task centre. */
class CardProfileShareTaskViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: the user card (level stars) of the task centre. */
class CardProfileStarViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: a right of the task centre. */
class CardProfileRightViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: a nearby device of the router page. */
class CardRouterInfoViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: an open port of the router page. */
class CardRouterPortViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: a gold-coin bill row. */
class CardProfileGoldBillViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: a bandwidth test result. */
class CardBandwidthDetectViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: a settings row of the drawer. */
typealias CardSettingViewHolder = SettingsViewHolder

/** Card: a game of the app list. */
class CardAppListInfoViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: a switch of the game helper. */
typealias CardHelperSettingsViewHolder = HelperCardViewHolder

/** Card: the voice speed of the game helper. */
typealias CardHelperVoiceViewHolder = VoiceSpeedViewHolder
