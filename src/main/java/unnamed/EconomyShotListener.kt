package unnamed

import android.graphics.Bitmap

/**
 * 截图回调类
 * 处理游戏截图事件
 */
class EconomyShotListener internal constructor() : ScreenShotHelper.ShotListener {
    /**
     * 截图完成时的回调
     * @param bitmap 截图位图
     */
    override fun onShot(bitmap: Bitmap?) {
        // A null bitmap is passed on; updateEconomy logs it and returns.
        EconomyRecogniser.updateEconomy(bitmap)
    }
}
