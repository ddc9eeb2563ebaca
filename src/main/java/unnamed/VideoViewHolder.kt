package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.mocmna.base.card.CardViewHolder

/**
 * A card with a slot that the shared list player attaches to.
 */
abstract class VideoViewHolder(itemView: View?, context: Context?) : CardViewHolder(itemView, context) {

    val playerContainer: FrameLayout
        get() = findView(R.id.video_player_container)

    fun getPlayerLayout(): FrameLayout {
        return playerContainer
    }

    /** The button that switches the card between its video and its teaching clip. */
    fun teachChangeView(): TextView = findView(R.id.video_teach_change)

    fun titleView(): TextView = findView(R.id.video_title)
}
