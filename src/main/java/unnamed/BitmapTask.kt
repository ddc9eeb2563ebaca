package unnamed

import android.graphics.Bitmap

/**
 * 位图处理任务
 * 异步处理经济信息识别
 */
internal class BitmapTask(private val bitmap: Bitmap) : Runnable {
    /**
     * 执行经济信息解析任务
     */
    override fun run() {
        // Runs on a ThreadManager thread, so recognition does not block updateEconomy.
        EconomyRecogniser.parseEconomy(bitmap)
    }
}
