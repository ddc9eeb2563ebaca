/*
 * Posted by showFrontTips to attach the tips view once at the top edge; if the view is already
 * attached, the task only logs.
 */
package unnamed

import com.tencent.mna.lib.ui.utils.ViewUtils

/**
 * 展示通知
 */
internal object TipsShowTask : Runnable {

    override fun run() {
        if (GameHelperController.tipsView?.parent != null) {
            Logger.logError("showFrontTips has add")
        } else {
            GameHelperController.tipsView?.also {
                // 获取屏幕宽度
                val screenWidth = Math.max(ViewUtils.getRealScreenSizeX(it.context), ViewUtils.getRealScreenSizeY(it.context))
                // X scales with the longer screen side, minus 22dp. For example, 1858px at density
                // 2 gives 340 - 44 = 296.
                val transX = it.let {  v ->
                    (170F * screenWidth / 929).toInt() -ViewUtils.dip2px(v.context, 22F).toInt()
                }
                GameHelperController.iconManager?.showViewFullScreen(
                    it,
                    transX,
                    0
                )
            }
        }
    }

}
