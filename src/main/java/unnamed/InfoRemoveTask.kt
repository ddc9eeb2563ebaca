/*
 * Posted by hideInfoTips to detach the given info view through the icon manager.
 */
package unnamed

import com.tencent.mocmna.base.gamehelper.ui.InfoView

internal class InfoRemoveTask(val infoView: InfoView): Runnable {

    override fun run() {
        GameHelperController.iconManager?.removeView(infoView)
    }
}
