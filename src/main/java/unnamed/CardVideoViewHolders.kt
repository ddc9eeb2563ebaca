package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.mna.lib.utils.image.loadImage
import com.tencent.mna.router.MnaRouter
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.card.CardViewHolder

/**
 * A video card: cover, title, duration, author and counts; the play button starts it in place.
 */
open class CardVideoListViewHolder(itemView: View?, context: Context?) : VideoViewHolder(itemView, context) {

    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
        val item = cardItem as VideoItem
        findView<TextView>(R.id.video_title).text = if (item is PraiseVideoItem && item.isShowTeachVideo) item.teachTitle else item.title
        findView<TextView>(R.id.video_duration).text = item.durationText
        findView<TextView>(R.id.video_duration).visibility = if (TextUtils.isEmpty(item.durationText)) View.GONE else View.VISIBLE
        findView<View>(R.id.video_play_pause).visibility = View.VISIBLE
        findView<TextView>(R.id.video_gamer_name).text = item.gamerName
        findView<TextView>(R.id.video_time).text = item.timeText
        findView<TextView>(R.id.video_praise).text = if (item is PraiseVideoItem) item.praiseCount.toString() else ""
        findView<ImageView>(R.id.video_cover).loadImage(item.photoUrl, 0, 0)
        // The author opens the streamer's own video list.
        findView<View>(R.id.video_gamer_name).setOnClickListener {
            if (!TextUtils.isEmpty(item.gamerId)) {
                MnaRouter.openKOLPage(item.gamerId, item.gamerName, item.gameId)
            }
        }
    }
}

/** Highlight clips and replays: the video card with its upload time in front. */
class CardVideoActivityViewHolder(itemView: View?, context: Context?) : CardVideoListViewHolder(itemView, context)

/** An esports match: the video card with the teams' lines below it. */
class CardEsportVideoListViewHolder(itemView: View?, context: Context?) : CardVideoListViewHolder(itemView, context) {
    override fun bindCard(cardItem: CardItem) {
        super.bindCard(cardItem)
        val item = cardItem as BattleVideoItem
        findView<TextView>(R.id.video_battle_info).text =
            item.battleInfo.entries.joinToString("\n") { it.key + "：" + it.value.joinToString(" ") }
    }
}

/** A clip with its validity verdict. */
class CardJudgeVideoListViewHolder(itemView: View?, context: Context?) : CardVideoListViewHolder(itemView, context) {
    override fun bindCard(cardItem: CardItem) {
        super.bindCard(cardItem)
        val item = cardItem as ValidVideoItem
        findView<TextView>(R.id.video_valid).text = if (item.isValid > 0) "有效" else "无效"
    }
}

/** A followed streamer: head, name, fans; a tap opens the streamer's videos. */
class CardSubItemViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
        val item = cardItem as VideoListItem
        findView<TextView>(R.id.sub_item_name).text = item.name
        findView<TextView>(R.id.sub_item_fans).text = "粉丝 ${item.fansNum}"
        findView<ImageView>(R.id.sub_item_head).loadImage(item.photoUrl, 0, 0)
        itemView.setOnClickListener {
            MnaRouter.openKOLPage(item.id, item.name)
        }
    }
}

/** The heading of a hero or streamer section. */
class CardHeroSectionHeaderViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
        findView<TextView>(R.id.section_header_title).text = (cardItem as VideoSelectHeaderData).title
    }
}

/** One hero or streamer of a section; a tap opens their videos. */
class CardHeroSectionContentViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {
    override fun initViews() {
    }

    override fun bindCard(cardItem: CardItem) {
        val item = cardItem as VideoSelectItemData
        findView<TextView>(R.id.card_video_section_name).text = item.name
        findView<ImageView>(R.id.card_video_section_icon).loadImage(item.photoUrl, 0, 0)
        itemView.setOnClickListener {
            // Type 2 lists heroes, any other streamers.
            if (item.type == 2) MnaRouter.openHeroPage(item.id, item.name, item.appId)
            else MnaRouter.openKOLPage(item.id, item.name, item.appId)
        }
    }
}
