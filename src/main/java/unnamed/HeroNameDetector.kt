/*
 * Identifies which hero stands in a given slot of a frame by matching the crop against every image
 * in a hero-name asset folder. The images are loaded once, when the object is first used, each
 * paired with its file name minus ".jpg". detectHeroName returns the name paired with the
 * best-scoring image. normalizeHeroName hands a name on to HeroRegistry.
 */
package unnamed

import com.tencent.mocmna.base.gamehelper.tools.ImageUtils
import com.tencent.mocmna.framework.MnaContext
import org.opencv.core.Mat
import org.opencv.core.Rect

object HeroNameDetector {

    private var slotWidth = 160
    private var slotHeight = 56
    private var leftOffset = 833
    private var rightBase = 110
    private var topY = 315
    private var rowSpacing = 132


    /* Begin: used for detecting heroName */
    private val heroSamples: MutableList<Pair<String, Mat>> = mutableListOf()


    /**
     *  将模板放入 heroSamples
     */
    private fun loadHeroNameSamples(assetsDir: String) {
        try {
            // A null context gives a null list, so nothing loads and nothing is logged as an
            // error. A failure midway keeps the images loaded before it.
            val assetsList = MnaContext.applicationContext?.assets?.list(assetsDir)
            assetsList?.forEach { fileName ->
                if (fileName.contains(".jpg")) {
                    val fullPathName = "$assetsDir/${fileName}"
                    Logger.logWarn("REC::initHeroNameSampleList fullPathName:$fullPathName")
                    val heroMat = ImageUtils.loadMat(MnaContext.applicationContext!!, fullPathName)
                    // replace removes every ".jpg" in the name, and the remaining text is what
                    // detectHeroName returns.
                    heroSamples.add(Pair(fileName.replace(".jpg", ""), heroMat))
                }
            }

        } catch (e: Exception) {
            Logger.logFatal("initHeroNameSampleList exception:$e")
        }
        Logger.logWarn("REC::initHeroNameSampleList size:${heroSamples.size}")
        // The check for ten images only runs when JVM assertions are enabled.
        assert(heroSamples.size == 10)
    }

    // 初始化预加载
    init {
        loadHeroNameSamples(RecognitionConstants.HERO_NAME_PATH)
    }

    private fun createSlotRects(frameWidth: Int): List<Rect> {
        // Example with a 2400-pixel-wide frame: left slots at x 367, right slots at x 1310, rows
        // at y 315, 447, 579, 711 and 843.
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

    fun detectHeroName(imgMat: Mat, heroPosition: Int): String {
        if (heroPosition < 0) {
            Logger.logWarn("REC::detectOneHeroName failed for input position:$heroPosition")
        }
        try {
            val rectList = createSlotRects(imgMat.width())
            if (heroPosition < rectList.size) {
                val cropped = imgMat.submat(
                    rectList[heroPosition].y,
                    rectList[heroPosition].y + rectList[heroPosition].height,
                    rectList[heroPosition].x,
                    rectList[heroPosition].x + rectList[heroPosition].width
                )
                val simList = heroSamples.map {
                    ImageUtils.maxMatchValue(cropped, it.second)
                }
                // The first highest score wins, so ties go to the image listed earliest.
                var targetHero = heroSamples[simList.indexOf(simList.max())].first
                Logger.logWarn("REC::detectOneHeroName name:$targetHero")
                return targetHero
            }
        } catch (e: Exception) {
            Logger.logWarn("REC::detectOneHeroName exception:$e")
        }
        // An empty string means position 10 or more, or an exception during cropping or matching.
        return ""
    }

    fun normalizeHeroName(heroName: String): String {
        return HeroRegistry.getNameByPinyin(heroName)
    }
}
