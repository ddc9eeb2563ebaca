/*
 * Reads one hero's grade, 1 to 15, from a fixed slot of a frame by template matching.
 * detectHeroGrade crops the slot chosen by createSlotRects and scores it against that hero's
 * fifteen grade images. It accepts the best if it beats 0.85; otherwise it scores the crop against
 * fifteen shared number masks and returns the best of those. Both image sets pass through one
 * count-limited cache.
 */
package unnamed

import android.util.LruCache
import com.tencent.mocmna.base.gamehelper.tools.ImageUtils
import com.tencent.mocmna.framework.MnaContext
import org.opencv.core.Mat
import org.opencv.core.Rect

object HeroGradeDetector {

    private var slotWidth = 60
    private var slotHeight = 55

    private var leftOffset = 938
    private var rightBase = 6
    private var topY = 376
    private var rowSpacing = 132


    /**
     * Holds at most 60 images. The 15 shared masks plus 15 grade images for each of three heroes
     * fill it exactly; evicted entries are reloaded from assets when needed.
     */
    private val templateCache = LruCache<String, Mat>(60)

    /**
     * 创建基于位置的score槽，化作rectList
     */
    fun createSlotRects(frameWidth: Int): List<Rect> {
        // Example with a 2400-pixel-wide frame: x0 is 1200, left slots at x 262 and right slots at
        // x 1206, rows at y 376, 508, 640, 772 and 904.
        val x0 = frameWidth / 2
        val rectList = mutableListOf<Rect>()
        for (i in 0..4) {
            val innerX = x0 - leftOffset
            val y = topY + rowSpacing * i
            rectList.add(Rect(innerX, y, slotWidth, slotHeight))
        }
        for (i in 0..4) {
            val innerX = x0 + rightBase
            val y = topY + rowSpacing * i
            rectList.add(Rect(innerX, y, slotWidth, slotHeight))
        }
        return rectList
    }

    /**
     * 通过匹配英雄档位模板（不足阈值时匹配数字模板）得到指定位置的档位(1-15)，失败返回-1
     */
    fun detectHeroGrade(imgMat: Mat, targetHero: String, heroPosition: Int): Int {
        Logger.logWarn("REC::detectOneHeroGrade for input heroName:$targetHero, or position:$heroPosition")
        if (targetHero.isEmpty() || heroPosition < 0) {
            Logger.logWarn("REC::detectOneHeroGrade failed for input heroName:$targetHero, or position:$heroPosition")
            return -1
        }
        try {
            val rectList = createSlotRects(imgMat.width())
            // Positions 0-4 are the left column and 5-9 the right. Any position of 10 or more
            // skips to the -1 at the end.
            if (heroPosition < rectList.size) {
                val cropped = imgMat.submat(
                    rectList[heroPosition].y,
                    rectList[heroPosition].y + rectList[heroPosition].height,
                    rectList[heroPosition].x,
                    rectList[heroPosition].x + rectList[heroPosition].width
                )
                val fullPathDir = "${RecognitionConstants.GRADE_PATH}/$targetHero/"
                // 匹配档位模板
                val simList = mutableListOf<Double>()
                for (i in 1 until 16) {
                    val fullPathName = "$fullPathDir" + "$i.jpg"
                    // Keys are full asset paths, so each hero's grade images are cached apart from
                    // the shared masks.
                    var gradeMat = templateCache.get(fullPathName)
                    if (gradeMat == null) {
                        gradeMat = ImageUtils.loadMat(MnaContext.applicationContext!!, fullPathName)
                        templateCache.put(fullPathName, gradeMat)
                    }
                    val sim = ImageUtils.maxMatchValue(cropped, gradeMat)
                    Logger.logFatal("REC::detectOneHeroGrade $i MaxSimilarity:$sim")
                    simList.add(sim)
                }
                val maxSim  = simList.max()
                val maxSimIdx = simList.indexOf(maxSim)
                Logger.logFatal("REC::detectOneHeroGrade list:${listOf(simList)}") // debug
                Logger.logFatal("REC::detectOneHeroGrade maxSim:$maxSim") // debug

                // 匹配成功返回
                if (maxSim > 0.85) {
                    return maxSimIdx + 1
                }

                // 匹配数字
                simList.clear()
                // This fallback has no threshold: it returns the best mask even when every score
                // is low.
                for (i in 1 until 16) {
                    val fullPathName = "${RecognitionConstants.SCORE_NUM_MASK_PATH}/$i.jpg"
                    var digitMat = templateCache.get(fullPathName)
                    if (digitMat == null) {
                        digitMat = ImageUtils.loadMat(MnaContext.applicationContext!!, fullPathName)
                        templateCache.put(fullPathName, digitMat)
                    }
                    simList.add(ImageUtils.maxMatchValue(cropped, digitMat))
                }
                return simList.indexOf(simList.max()) + 1
            }
        } catch (e: Exception) {
            // A missing template or a crop outside the frame lands here and ends as -1.
            Logger.logFatal("detectOneHeroGrade exception:$e")
        }
        return -1
    }



}
