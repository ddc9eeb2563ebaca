/*
 * Identifies equipment icons by comparing ORB features of a crop against sample images loaded once
 * from assets when the object is first used. detectEndEquipments cuts six fixed-size slots out of
 * one row of a screenshot and hands them to detectEquipments. detectEquipments runs matchEquipment
 * on each crop, either in a per-call thread pool or one after another, and keeps the results in
 * input order. detectBaseStrategy does the matching: a ratio test on two-nearest-neighbour
 * matches, then a RANSAC homography whose inlier count is the score. The best-scoring sample name
 * is returned. The equipSamples list is filled only during init and is then read by all matching
 * threads.
 */
package unnamed

import com.tencent.mocmna.base.gamehelper.tools.ImageUtils
import com.tencent.mocmna.framework.MnaContext
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.opencv.calib3d.Calib3d
import org.opencv.core.Core
import org.opencv.core.DMatch
import org.opencv.core.Mat
import org.opencv.core.MatOfDMatch
import org.opencv.core.MatOfKeyPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.features2d.BFMatcher
import org.opencv.features2d.ORB
import unnamed.RecognitionConstants.LOG_PREFIX

object EquipmentRecognizer {
    /**
     * 左侧第一个装备框距离屏幕中线的offset
     */
    private val leftOffset = 658

    /**
     * 右侧第一个装备框距离屏幕中线的offset
     */
    private val rightOffset = 284

    /**
     * 第一个装备框距离背景顶部的offset
     */
    private val topY = 366

    /**
     * Width and height in pixels of each equipment slot crop.
     */
    private val featureWidth = 58

    private val featureHeight = 58

    /**
     * Vertical distance between the top edges of consecutive rows; used with topY.
     */
    private val rowSpacing = 132 // 行间距

    /**
     * Horizontal distance between the left edges of neighbouring slots in one row.
     */
    private val colSpacing = 87  // 列间距

    /**
     * 装备 样本清单
     */
    private val equipSamples: MutableList<Pair<String, Img2DFeature>> = ArrayList()

    /**
     * 匹配 装备
     */
    internal fun matchEquipment(mat: Mat): String {
        // Uses minConfidence 4, so the query and each sample need at least 4 keypoints, and a
        // sample needs at least 4 RANSAC inliers to be scored.
        return detectBaseStrategy(mat, 4)
    }

    /**
     * Returns one name per input Mat, in the same order; a slot keeps "" if its task did not
     * finish before an interrupt.
     */
    fun detectEquipments(queryImList: List<Mat>, parallel: Boolean = true): List<String> {
        val results = Array(queryImList.size) { "" }
        if (parallel) {
            // One thread per image; the pool lives only for this call and is shut down below.
            val threadPool = Executors.newFixedThreadPool(queryImList.size)
            for (i in queryImList.indices) {
                threadPool.execute(
                    EquipmentDetectTask(
                        results,
                        i,
                        queryImList
                    )
                )
            }
            threadPool.shutdown()
            try {
                // shutdown followed by an unbounded wait blocks until every task ends. An
                // interrupt is logged, the tasks are cancelled, the interrupt flag is kept, and
                // partial results are returned.
                threadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS)
            } catch (e: InterruptedException) {
                Logger.logWarn("${LOG_PREFIX}detectEquipments awaitTermination exception:" + e)
                threadPool.shutdownNow()
                Thread.currentThread().interrupt()
            }
        } else {
            // Sequential path, used when parallel is false, on the calling thread.
            for (i in queryImList.indices) {
                results[i] = matchEquipment(
                    queryImList[i]
                )
            }
        }

        return results.toList()
    }

    /**
     * @param row 行号 小于5表示左侧的装备，大于等于5则是右侧的（行号减5）
     *
     */
    fun detectEndEquipments(imgMat: Mat, row: Int, parallel: Boolean = true): List<String> {
        // Any exception, such as a slot rectangle falling outside imgMat, is logged and turned
        // into an empty list.
        try {
            val equipList = ArrayList<Mat>()
            // 检测的装备在左侧还是右侧
            var sideRow = row
            var leftX: Int
            // Rows 0 to 4 use the left block and rows 5 and up use the right block. Example: for a
            // 1920-wide image, a left row has leftX = 960 - 658 = 302, and a right row has leftX =
            // 960 + 284 = 1244.
            if (row < 5) {
                leftX = imgMat.width() / 2 - leftOffset
            } else {
                leftX = imgMat.width() / 2 + rightOffset
                sideRow -= 5
            }
            // Example: row 7 uses the right side with sideRow 2, so topY = 366 + 2*132 = 630. Slot
            // i then sits at x = leftX + 87*i, size 58x58.
            val topY = this.topY + sideRow * rowSpacing

            var rect: Rect
            // Six slots per row. With leftX 302 the slots start at x = 302, 389, ... 737, and the
            // last one ends at x = 795.
            for (i in 0 until 6) {
                rect = Rect(
                    colSpacing * i + leftX,
                    topY,
                    this.featureWidth,
                    this.featureHeight
                )
                // submat returns a view that shares pixel data with imgMat rather than a copy.
                val tempDebugIm = imgMat.submat(rect.y, rect.y + rect.height, rect.x, rect.x + rect.width)
                equipList.add(tempDebugIm)
            }

            // 检测入口
            return detectEquipments(equipList, parallel)
        } catch (e: Exception) {
            Logger.logWarn("${LOG_PREFIX}detectEndEquipments exception:" + e)
            return emptyList()
        }
    }

    /**
     * 识别通用入口
     */
    private fun detectBaseStrategy(mat: Mat, minConfidence: Int = 3, edgeThreshold: Int = 7): String {
        // A non-positive threshold returns "not_match" without running detection.
        if (minConfidence <= 0) {
            return "not_match"
        }
        // These ORB settings match the ones used in loadEquipSamples, so query and sample
        // descriptors are comparable under Hamming distance. The positional arguments are: 1000
        // features, scale factor 2, 5 levels, edgeThreshold, first level 0, WTA_K 2, score type 0,
        // patch size 25 and FAST threshold 20.
        val orbDetector = ORB.create(1000, 2f, 5, edgeThreshold, 0, 2, 0, 25, 20)
        val detectKeyPoints = MatOfKeyPoint()
        val detectDescriptors = Mat()
        val noMask = Mat()
        orbDetector.detectAndCompute(mat, noMask, detectKeyPoints, detectDescriptors)
        noMask.release()

        // Too few keypoints in the crop means no sample could reach minConfidence inliers.
        if (detectKeyPoints.toArray().size < minConfidence) {
            Logger.logWarn(
                "${LOG_PREFIX}detectBaseStrategy test keypoints not enough:"
                        + detectKeyPoints.toArray().size + ", min:" + minConfidence
            )
            detectKeyPoints.release()
            detectDescriptors.release()
            return "not_match"
        }

        val resultEquipName = ArrayList<String>()
        val resultConfidenceScore = ArrayList<Float>()
        for (sampleInfo in equipSamples) {
            val sampleName = sampleInfo.first
            val sampleFeature = sampleInfo.second

            // 样本图的关键点不足 minConfidence 个，直接跳过
            if (sampleFeature.keyPoints.toArray().size < minConfidence) {
                continue
            }

            // init match detectMethod
            val bfMatcher = BFMatcher.create(Core.NORM_HAMMING, false)
            val outMatches = ArrayList<MatOfDMatch>()
            bfMatcher.knnMatch(
                detectDescriptors, sampleFeature.descriptors, outMatches, 2
            )

            // 通过比值检验的匹配点
            val goodMatches = ArrayList<DMatch>()
            for (knnMatch in outMatches) {
                val neighbours = knnMatch.toArray()
                // Ratio test with factor 0.7. Example: distances 20 and 40 keep the match (20 <
                // 28), while 30 and 40 drop it.
                if (neighbours[0].distance < neighbours[1].distance * 0.7) {
                    goodMatches.add(neighbours[0])
                }
            }
            outMatches.forEach { it.release() }

            // 至少需要5个点
            if (goodMatches.size < 5) continue

            // ----------- 调用 findHomography -------------------------------------------
            val queryPoints = ArrayList<Point>()
            val samplePoints = ArrayList<Point>()

            // 用于透视校正

            val keyPointsSample = sampleFeature.keyPoints.toArray()
            val keyPointsQuery = detectKeyPoints.toArray()

            // detectDescriptors is the query side of knnMatch, so queryIdx indexes keypointsQuery
            // and trainIdx indexes keypointsSample.
            var row: Int
            for (value in goodMatches) {
                row = value.queryIdx
                // 获取被检测图里的对应特征点
                queryPoints.add(keyPointsQuery[row].pt)

                row = value.trainIdx
                // 获取模板图里的对应特征点
                samplePoints.add(keyPointsSample[row].pt)
            }

            val queryPointsMat = MatOfPoint2f()
            queryPointsMat.fromList(queryPoints)

            val samplePointsMat = MatOfPoint2f()
            samplePointsMat.fromList(samplePoints)

            // min 4 points can work normally.
            val mask = Mat()
            // RANSAC with a 5.0-pixel reprojection threshold. The homography matrix is released at
            // once; only the inlier mask is used.
            Calib3d.findHomography(queryPointsMat, samplePointsMat, Calib3d.RANSAC, 5.0, mask).release()

            val matchFilteredFeatures = LinkedList<DMatch>()

            for (i in goodMatches.indices) {
                // Mask row i belongs to goodMatches[i], because the points were added in that
                // order. Non-zero means inlier.
                if (mask.get(i, 0)[0].compareTo(0.0) != 0) {
                    matchFilteredFeatures.add(goodMatches[i])
                }
            }
            queryPointsMat.release()
            samplePointsMat.release()
            mask.release()


            // The inlier count is the sample's score, and it must reach minConfidence.
            if (matchFilteredFeatures.size >= minConfidence) {
                resultEquipName.add(sampleName)
                resultConfidenceScore.add(matchFilteredFeatures.size.toFloat())
            }
        }
        detectKeyPoints.release()
        detectDescriptors.release()

        // Reached when no sample passed every filter.
        if (resultConfidenceScore.size <= 0) {
            Logger.logFatal("detectBaseStrategy error resultConfidenceScore size:" + resultConfidenceScore.size)
            return "not_match"
        }


        // indexOf returns the first maximum, so on a tie the sample that was loaded earlier wins.
        val maxScoreIndex = resultConfidenceScore.indexOf(resultConfidenceScore.max())
        val equipRes = resultEquipName[maxScoreIndex]
        Logger.logFatal("detectBaseStrategy equipRes:$equipRes")

        return equipRes
    }

    /**
     * Keypoints and descriptors of one sample image, as computed by ORB in loadEquipSamples.
     */
    data class Img2DFeature(var keyPoints: MatOfKeyPoint, var descriptors: Mat)

    /**
     * 从文件路径中提取装备名字：去掉目录和扩展名，再去掉 "Equipment[0-9]_" 前缀
     */
    private fun extractEquipName(equipPicPath: String): String {
        /**
         * Example: "Equipment3_sword.jpg" becomes "Equipment3_sword" and then "sword".
         * loadEquipSamples passes only the file name, so the slash step changes nothing there.
         */
        var equipName = equipPicPath
        val slashIndex = equipName.lastIndexOf("/")
        if (slashIndex >= 0 && slashIndex + 1 < equipName.length) {
            equipName = equipName.substring(slashIndex + 1)
        }
        /**
         * Only the text before the first dot is kept, so "a.b.jpg" gives "a".
         */
        val filterDot = equipName.split('.')[0] // remove extension
        return Regex("Equipment[0-9]_").replace(filterDot, "")
    }

    /**
     * 初始化装备特征样本图清单
     */
    private fun loadEquipSamples(equipDir: String, edgeThreshold: Int = 7) {
        try {
            // Uses the same parameters as detectBaseStrategy; changing one without the other makes
            // the descriptors incomparable.
            val orbDetector = ORB.create(1000, 2f, 5, edgeThreshold, 0, 2, 0, 25, 20)

            // A null context or a null asset listing leaves equipSamples empty.
            val arrFiles = MnaContext.applicationContext?.assets?.list(equipDir)
            arrFiles?.let {
                for (fileName in it) {
                    // Only .jpg and .bmp files become samples; other files are skipped.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".bmp")) {
                        val fullFilePath = "$equipDir/$fileName"
                        Logger.logWarn("${LOG_PREFIX}initEquipSampleList fullFilePath:$fullFilePath")

                        // load sample images
                        val sampleMat = ImageUtils.loadMat(
                            MnaContext.applicationContext!!,
                            fullFilePath
                        )
                        val tmpDetectKp = MatOfKeyPoint()
                        val detectDescriptors = Mat()

                        orbDetector.detectAndCompute(sampleMat, Mat(), tmpDetectKp, detectDescriptors)
                        equipSamples.add(
                            Pair(
                                extractEquipName(fileName),
                                Img2DFeature(tmpDetectKp, detectDescriptors)
                            )
                        )
                    }
                }
            }

        } catch (e: Exception) {
            // An exception stops loading, but samples added before it stay in the list.
            Logger.logFatal("initEquipSampleList exception:$e")
        }

        Logger.logWarn("${LOG_PREFIX}initEquipSampleList size:" + equipSamples.size)
        assert(equipSamples.size > 0)
    }

    /**
     * Runs once, on first access to the object, so the first caller bears the cost of loading the
     * samples.
     */
    init {
        loadEquipSamples(RecognitionConstants.EQUIP_DIR)
    }
}
