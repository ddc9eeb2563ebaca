package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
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
}
