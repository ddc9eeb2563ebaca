/*
 * Closes the slide menu when its tts_layout is tapped by removing it through the icon manager,
 * then calls onIdle.
 */
package unnamed

import android.view.View

import com.tencent.mocmna.base.gamehelper.ui.SlideMenu

internal class SlideMenuCloseListener(private val slideMenu: SlideMenu): View.OnClickListener {

    override fun onClick(view: View?) {
        GameHelperController.iconManager?.removeView(slideMenu)
        GameHelperController.onIdle()
    }
}
