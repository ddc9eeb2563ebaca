package unnamed

import android.content.Context
import android.view.View
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.card.CardViewHolder
import com.tencent.mna.lib.utils.image.loadImage

// Holders of cards whose data classes belong to other screens (not in the build yet): they show
// their layout as it is, and bind once those data classes come in.

/** Card: the Bluetooth Wi-Fi device of the feature lab (its data: BluetoothWifiLabData). */
typealias CardFeatureLabViewHolder = FeatureLabCard

/** Card: a task of the task centre (TaskItem): title, reward, done or to do. */
class CardProfileNormalTaskViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
        val task = cardItem as TaskItem
        setText(R.id.task_title, task.title)
        setText(R.id.task_reward, "+${task.score}积分 +${task.gold}金币")
        setText(R.id.task_state, if (task.finished) "已完成" else "去完成")
    }
}

/** Card: a share task of the task centre. */
class CardProfileShareTaskViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
    }
}

/** Card: one level icon (LevelIconItem, a crown or a star) of the user's level row. */
class CardProfileStarViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
        (itemView as android.widget.ImageView).setImageResource((cardItem as LevelIconItem).iconRes)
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

/** Card: a gold-coin bill row (ProfileItem): reason, time and the gold, signed. */
class CardProfileGoldBillViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
        val bill = cardItem as ProfileItem
        setText(R.id.bill_reason, bill.reason)
        setText(R.id.bill_time, bill.time)
        setText(R.id.bill_gold, if (bill.gold > 0) "+${bill.gold}" else bill.gold.toString())
    }
}

/** Card: a bandwidth test result. */
typealias CardBandwidthDetectViewHolder = BandwidthDetectViewHolder

/** Card: a settings row of the drawer. */
typealias CardSettingViewHolder = SettingsViewHolder

/** Card: a game of the app list (GenericCardData): its icon and name, greyed when not enabled. */
class CardAppListInfoViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
        val app = cardItem as GenericCardData
        setText(R.id.app_name, app.subtitle)
        findView<android.widget.ImageView>(R.id.app_icon).loadImage(app.iconUrl, R.drawable.icon, R.drawable.icon)
        itemView.alpha = if (app.enabled || app.highlighted) 1f else 0.6f
    }
}

/** Card: a switch of the game helper. */
typealias CardHelperSettingsViewHolder = HelperCardViewHolder

/** Card: the voice speed of the game helper. */
typealias CardHelperVoiceViewHolder = VoiceSpeedViewHolder
