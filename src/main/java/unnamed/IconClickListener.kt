/*
 * Toggles the slide menu when the floating icon is tapped. An attached menu is removed; otherwise
 * the menu is sized, given a close listener and shown next to the icon.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import com.tencent.mna.lib.ui.utils.ViewUtils

internal class IconClickListener(private val activity: Activity): View.OnClickListener {

    override fun onClick(view: View?) {
        GameHelperController.slideMenu?.also {
            if (it.parent != null) {
                GameHelperController.iconManager?.removeView(it)
            } else {
                it.layoutParams = LinearLayout.LayoutParams(
                    ViewUtils.dip2px(activity, 380F).toInt(),
                    -2
                )
                it.findViewById<View>(R.id.tts_layout)?.setOnClickListener(
                    SlideMenuCloseListener(it)
                )
                val iconLocationY = GameHelperController.iconManager?.iconLocationY
                val iconTouchCloseLimit = ViewUtils.dip2px(activity, 30F)
                // Y is the icon's Y, but never less than 30dp.
                val locationY = if (iconLocationY!=null && iconLocationY >= iconTouchCloseLimit) {
                    iconLocationY
                } else iconTouchCloseLimit.toInt()
                // With the icon on the left half of the screen, the menu sits 20dp from the left
                // edge; otherwise it is right-aligned with a 20dp margin. For example, a 1080px
                // screen at density 2 with the icon at x 800 gives 1080 - 760 - 40 = 280.
                val locationX = if ((GameHelperController.iconManager?.iconLocationX?:0) < ViewUtils.getRealScreenSizeX(activity) / 2) {
                    ViewUtils.dip2px(activity, 20F).toInt()
                } else {
                    ViewUtils.getRealScreenSizeX(activity) - it.layoutParams.width -
                            ViewUtils.dip2px(activity, 20F).toInt()
                }
                it.updateView()
                GameHelperController.iconManager?.showViewFullScreen(it, locationX, locationY)
            }
        }
    }

}
