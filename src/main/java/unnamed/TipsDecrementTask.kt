/*
 * Posted by hideFrontTips to detach the tips view and then pass -1 to its updateNum.
 */
package unnamed

import com.tencent.mocmna.base.gamehelper.ui.TipsView

internal class TipsDecrementTask(val tipsView: TipsView): Runnable {

    override fun run() {
        GameHelperController.iconManager?.removeView(tipsView)
        tipsView.updateNum(-1)
    }

}
