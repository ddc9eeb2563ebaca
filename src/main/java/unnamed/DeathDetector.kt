package unnamed

import android.graphics.Bitmap
import com.tencent.mocmna.base.gamehelper.tools.ImageUtils
import com.tencent.mocmna.base.gamehelper.tools.OcrEngine
import com.tencent.mocmna.framework.MnaContext
import org.opencv.core.Mat
import org.opencv.core.Rect
import unnamed.RecognitionConstants.DEATH_FEATURE_PATH
import unnamed.RecognitionConstants.LOG_PREFIX
import unnamed.RecognitionConstants.SCREEN_HEIGHT

object DeathDetector {
    /**
     * the feature of death, loaded from the death picture.
     */
    private val deathFeature: Mat =
        ImageUtils.loadMat(
            MnaContext.applicationContext!!,
            DEATH_FEATURE_PATH
        )

    /**
     * 在屏幕顶部中间截取宽 halfWidth * 2、高 height 的区域，
     * 与死亡特征图匹配，判断是否处于死亡状态。
     */
    fun isDeath(bmp: Bitmap, halfWidth: Int = 100, height: Int = 45): Boolean {
        val pic = ImageUtils.bitmapToMat(bmp, SCREEN_HEIGHT)
        // With the defaults the crop is 200x45 from the top row. For example, if pic.cols() is
        // 1920, x = 960 - 100 = 860.
        val displayMidTop = Rect(pic.cols() / 2 - halfWidth, 0, halfWidth * 2, height)
        Logger.logWarn(LOG_PREFIX + "isDeath pic:" + pic.cols() + "x" + pic.rows() + ", rect:" + displayMidTop)
        val displayRegion = pic.submat(displayMidTop)
        // 0.8 is the match threshold passed to ImageUtils.isMatch.
        val isDeath = ImageUtils.isMatch(displayRegion, deathFeature, 0.8)
        Logger.logWarn(LOG_PREFIX + "isDeath:" + isDeath + ", picPath:" + bmp + ", mDeathFeature:" + deathFeature)
        return isDeath
    }

    /**
     * 对屏幕中上部 [y1, y2) 区域做 OCR，获取复活前的秒数
     */
    fun getSecBeforeAliveByOcr(bmpSource: Bitmap, y1: Int = 40, y2: Int = 90, halfWidth: Int = 30): Int {
        val midX = bmpSource.width / 2
        // With the defaults the OCR box is 60 wide, 50 high, at x = width/2 - 30 and y = 40.
        val resultString = OcrEngine.recognize(
            bmpSource, midX - halfWidth, y1,
            halfWidth * 2, y2 - y1
        )
        // Throws NumberFormatException if the OCR text is empty or not a plain integer. Callers
        // must handle this.
        val result = Integer.parseInt(resultString)
        Logger.logWarn(LOG_PREFIX + "getSecBeforeAliveByOcr:" + result)
        return result
    }
}
