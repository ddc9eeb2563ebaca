package unnamed

import com.tencent.mocmna.base.gamehelper.tools.ImageUtils
import com.tencent.mocmna.framework.MnaContext
import org.opencv.core.Mat
import org.opencv.core.Rect
import java.util.ArrayList

object PropertyDetector {

    enum class PropertyStatus {
        NON_PROPERTY,
        PROPERTY_EQUIP,
        PROPERTY_HERO
    }

    /**
     * Loaded once on first use of the object; the !! throws if the application context is still
     * null.
     */
    private val propertyFeature = ImageUtils.loadMat(MnaContext.applicationContext,
        RecognitionConstants.PROPERTY_FEATURE_PATH)

    /**
     * Samples row 192 at half of cols() (the image width) minus 831 and minus 606; with
     * cols() = 2400 that is columns 369 and 594.
     */
    fun isEquipProperty(imgMat: Mat): Boolean {
        val screenWidth = imgMat.cols()
        val Coord1 = arrayListOf(192, (screenWidth / 2) - 831)
        val Coord2 = arrayListOf(192, (screenWidth / 2) - 606)
        val pixel1 = imgMat.get(Coord1[0], Coord1[1])
        val pixel2 = imgMat.get(Coord2[0], Coord2[1])
        return pixel1.sum() > pixel2.sum()
    }

    fun getPropertyStatus(imgMat: Mat): PropertyStatus {
        // Rect is (x, y, width, height); with cols() = 2400 this is a 162x51 box at (287, 135).
        // Equip versus hero is decided only after a match at 0.8.
        val propPicRect = Rect(imgMat.cols() / 2 - 913, 135, 162, 51)
        val mat = imgMat.submat(propPicRect)
        var status = PropertyStatus.NON_PROPERTY
        if (ImageUtils.isMatch(mat, propertyFeature, 0.8)) {
            //计算属性类型
            status = if (isEquipProperty(imgMat)) {
                PropertyStatus.PROPERTY_EQUIP
            } else {
                PropertyStatus.PROPERTY_HERO
            }
        }
        Logger.logWarn("REC::getStrongestEnemy getPropertyStatus:" +
                "$status, pic:${imgMat.cols()}x${imgMat.rows()},"+
                " rect:${propPicRect} mPropertyFeature:$propertyFeature")
        return status
    }

    /**
     * Reads rows 410, 542, 674, 806, 938: channel 2 at cols()/2 - 120, then channel 0 at
     * cols()/2 + 120. The first column fills entries 0–4.
     */
    fun getPlayerPosition(imgMat: Mat): Int {
        //用户血条位置检测
        val screenWidth = imgMat.cols()
        val ypos = screenWidth/2
        val xPos = 410
        val deltaXpos= 132

        val positionList = ArrayList<Double>()
        for (i in 0..4) {
            val Coord1 = arrayListOf(xPos + i * deltaXpos, ypos - 120)
            positionList.add(imgMat.get(Coord1[0], Coord1[1])[2])
        }
        for (i in 0..4) {
            val Coord1 = arrayListOf(xPos + i * deltaXpos, ypos + 120)
            positionList.add(imgMat.get(Coord1[0], Coord1[1])[0])
        }

        val playerPosition = positionList.indexOf(positionList.max())
        Logger.logWarn("REC::getStrongestEnemy: playerPosition:${playerPosition}")
        return playerPosition
    }

    fun isPlayerLeft(imgMat: Mat): Boolean {
        // Results 0 to 4 count as left.
        val pStat = getPlayerPosition(imgMat) <= 4
        Logger.logWarn("REC::getStrongestEnemy: isPlayerLeft:${pStat}")
        return pStat
    }

    fun isPlayerIndexLeft(index: Int): Boolean {
        val pStat = index <= 4
        Logger.logWarn("REC::getStrongestEnemy: isPlayerLeft:${pStat}")
        return pStat
    }
}
