/*
 * Reads ten gold amounts from a frame: five slots stacked on each side of the horizontal centre.
 * Each slot is read by cutting its crop into single digits and template-matching every piece
 * against ten digit images, loaded once when the object is first used. detectGoldNumAll crops each
 * slot, in a thread per slot or one after another, and passes it to detectGoldNumOf.
 * detectGoldNumOf calls segmentDigits for the cut columns and matchDigit for each piece.
 * detectGoldNumSide then picks the slot with the largest amount on one side.
 */
package unnamed

import com.tencent.mocmna.base.gamehelper.tools.ImageUtils
import com.tencent.mocmna.framework.MnaContext
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Rect
import org.opencv.imgproc.Imgproc

object GoldNumDetector {

    private var digitWidth = 105
    private var digitHeight = 44

    /**
     * leftOffset is subtracted from the frame's centre x for the left column and rightBase is
     * added to it for the right column. All sizes are fixed pixels; only the centre follows the
     * frame width.
     */
    private var leftOffset = 175
    private var rightBase = 768
    private var topY = 322
    private var rowSpacing = 132

    /* Begin: used for detecting gold number */
    private val goldSamples: MutableList<Mat> = mutableListOf()    // 0-9 数字模板list


    /**
     * 将 0-9 的数字模板放入 goldSamples，用于后期使用
     */
    private fun loadGoldNumSamples(assetsDir: String) {
        // List position doubles as the digit value, so the images must be added in order 0 to 9.
        // On the first failure the loop stops, keeping only the digits before it.
        for (i in 0..9) {
            try {
                val fullPathName: String = "$assetsDir/$i.jpg"
                Logger.logWarn("REC::initGoldNumSampleList fullPathName:$fullPathName")
                val digitMat: Mat = ImageUtils.loadMat(MnaContext.applicationContext!!, fullPathName)
                goldSamples.add(digitMat)
            } catch (e: Exception) {
                Logger.logFatal("initGoldNumSampleList exception:$e")
                break
            }
        }
        Logger.logWarn("REC::initGoldNumSampleList size:${goldSamples.size}")
        // This check only runs when JVM assertions are enabled. Otherwise a short list goes on,
        // and goldSamples[i] in matchDigit throws, which detectGoldNumOf turns into -1.
        assert(goldSamples.size == 10)
    }

    // 初始化预加载
    init {
        // Runs on first access to the object, so MnaContext.applicationContext must already be
        // set. If it is null, the !! throws inside the try and no template loads.
        loadGoldNumSamples(RecognitionConstants.GOLD_NUM_PATH)
    }

    /**
     * 进行金币图片基准，把所有位置创建成一个list，返回rectList
     */

    private fun createSlotRects(frameWidth: Int): List<Rect> {
        // Example with a 2400-pixel-wide frame: x0 is 1200, left slots sit at x 1025 and right
        // slots at x 1968, with rows at y 322, 454, 586, 718 and 850. Indexes 0-4 are the left
        // column and 5-9 the right.
        val x0 = frameWidth / 2
        val rectList = mutableListOf<Rect>()
        for (i in 0..4) {
            val innerX = x0 - leftOffset
            val y = topY + rowSpacing * i
            rectList.add(Rect(innerX, y, digitWidth, digitHeight))
        }
        for (i in 0..4) {
            val innerX = x0 + rightBase
            val y = topY + rowSpacing * i
            rectList.add(Rect(innerX, y, digitWidth, digitHeight))
        }
        return rectList
    }

    /**
     * 分割数字图像，返回数字分割x坐标
     * mat参数为gold数字目标区域图像
     */
    private fun segmentDigits(mat: Mat): List<Int> {
        // 将b，g，r转化为灰度图 返回grayMat
        val grayMat = Mat(mat.rows(), mat.cols(), CvType.CV_8UC3)
        Imgproc.cvtColor(mat, grayMat, Imgproc.COLOR_BGR2GRAY)

        // 根据阈值将目标区域二值化 binaryMat
        val binaryMat = Mat(mat.rows(), mat.cols(), CvType.CV_8UC3)
        val lowerBound = 150.0
        val upperBound = 255.0
        // Binary threshold: gray above 150 becomes 255 and everything else becomes 0. Bright digit
        // strokes become ink.
        Imgproc.threshold(grayMat, binaryMat, lowerBound, upperBound, Imgproc.THRESH_BINARY)

        // 计算每列的和
        val colSums = mutableListOf<Double>()
        for (i in 0 until binaryMat.cols()) {
            var sum = 0.0
            for (j in 0 until binaryMat.rows())
                sum += binaryMat.get(j, i)[0]
            colSums.add(sum)
        }
        // 每列是否存在非零像素，映射为0-1
        val colHas = colSums.map {if (it > 0) 1 else 0}
        // colHas第2项减第1项为[i+1]，得到差异化集合
        val colDiff = mutableListOf<Int>()
        for (i in 0 until colHas.size - 1) {
            colDiff.add(colHas[i + 1] - colHas[i])
        }
        val signs = mutableListOf<Int>()
        val diffPoint = mutableListOf<Int>()
        // A -1 marks where ink ends and the next 1 where ink resumes; the cut is the midpoint of
        // that blank gap. Example: colHas [0,1,1,0,0,1,1,0] gives colDiff [1,0,-1,0,1,0,-1]. The
        // -1 at i=2 stores 3, the 1 at i=4 stores 5 and emits (3+5)/2 = 4, and the last -1 opens a
        // gap nothing closes, so the result is [4].
        for (i in 0 until colDiff.size) {
            // A 1 with no open gap is skipped, so leading and trailing blank columns never produce
            // a cut.
            if (signs.size == 2) {
                signs.clear()
            }
            if (colDiff[i] == -1) {
                signs.add(i+1)
            }
            if (colDiff[i] == 1 && signs.size == 1) {
                signs.add(i+1)
                diffPoint.add((signs.sum() / 2))
            }
        }
        return diffPoint
    }

    /**
     * 从单个数字图像匹配到金币数字
     */
    private fun matchDigit(digitMat: Mat): Int {
        val simList = mutableListOf<Double>()
        for (i in 0 until 10) {
            // A template wider than the piece scores 0.0 instead of being matched. indexOf takes
            // the first maximum, so ties, including all zeros, go to the lower digit.
            if (digitMat.cols() < goldSamples[i].cols()) {
                simList.add(0.0)
            } else {
                simList.add(ImageUtils.maxMatchValue(digitMat, goldSamples[i]))
            }
        }
        return simList.indexOf(simList.max())
    }

    /**
     * 通过识别到数字模板进而还原金币数字，失败返回-1
     */
    private fun detectGoldNumOf(imgMat: Mat): Int {
        try {
            val endEdges = segmentDigits(imgMat)
            val edgesTotal = mutableListOf<Int>()
            // Adding 0 and the width turns the cuts into piece bounds: cuts [4] on an 8-column
            // crop give pieces [0,4) and [4,8). With no cuts, the whole crop is one digit.
            edgesTotal.add(0)
            edgesTotal.addAll(endEdges)
            edgesTotal.add(imgMat.cols())
            val sb = StringBuilder()
            for (i in 0 until edgesTotal.size - 1) {
                val small = imgMat.submat(0, imgMat.rows(), edgesTotal[i], edgesTotal[i + 1])
                sb.append(matchDigit(small))
            }
            // Digits are joined as text and parsed, so leading zeros vanish ("07" gives 7). A
            // string too long for Int throws, and that ends as -1.
            return sb.toString().toInt()
        } catch (e: Exception) {
            Logger.logFatal("detectGoldNum exception:$e")
            return -1
        }
    }
    /* End: used for detecting gold number */

    /**
     * 通过detectGoldNumOf得到具体金币数量之后，提取双方的协同计算，返回双方金币数列表
     */
    fun detectGoldNumAll(imgMat: Mat, enableMultiThread: Boolean = true): List<Int> {
        try {
            val rectList = createSlotRects(imgMat.width())
            // Slots start at 0. A task whose crop throws inside the pool sets its slot to -1.
            val values = Array<Int>(rectList.size) { 0 }
            if (enableMultiThread) {
                // Each task writes only results[index], so no two tasks share an array cell.
                class GoldNumTask(
                    private val img: Mat,
                    private val slots: List<Rect>,
                    private val index: Int,
                    private val results: Array<Int>
                ) : Runnable {
                    override fun run() {
                        try {
                            val cropped = img.submat(
                                slots[index].y,
                                slots[index].y + slots[index].height,
                                slots[index].x,
                                slots[index].x + slots[index].width
                            )
                            results[index] = detectGoldNumOf(cropped)
                        } catch (e: Exception) {
                            Logger.logFatal("detectGoldNumAll exception:$e")
                            results[index] = -1
                        }
                    }
                }
                // One thread per slot, ten in all; the pool is created and shut down on every
                // call.
                val fixedThreadPool: ExecutorService = Executors.newFixedThreadPool(rectList.size)
                for (i in rectList.indices) {
                    fixedThreadPool.execute(GoldNumTask(imgMat, rectList, i, values))
                }
                fixedThreadPool.shutdown()
                try {
                    // This waits until every task ends. On interrupt it cancels the tasks, keeps
                    // the interrupt flag and returns an empty list.
                    fixedThreadPool.awaitTermination(java.lang.Long.MAX_VALUE, TimeUnit.NANOSECONDS)
                } catch (e: InterruptedException) {
                    Logger.logWarn("REC::detectEquipments awaitTermination exception:$e")
                    fixedThreadPool.shutdownNow()
                    Thread.currentThread().interrupt()
                    return emptyList()
                }
            } else {
                // Here a submat failure is not caught per slot: it reaches the outer catch, and
                // the whole call returns an empty list.
                for (i in rectList.indices) {
                    val digitRoi =
                        imgMat.submat(
                            rectList[i].y,
                            rectList[i].y + rectList[i].height,
                            rectList[i].x,
                            rectList[i].x + rectList[i].width
                        )
                    values[i] = detectGoldNumOf(digitRoi)
                }
            }
            Logger.logWarn("REC::detectGoldNumAll values:${values.contentToString()}")
            return values.toList()
        } catch (e: Exception) {
            Logger.logFatal("detectGoldNumAll exception:$e")
            return emptyList()
        }
    }


    /**
     * Returns a slot index, not an amount: the largest among slots 5-9 when targetSide is true,
     * otherwise among 0-4. Example: right values [300,1200,800,1200,50] give sub-index 1, returned
     * as 6; ties go to the upper row.
     */
    fun detectGoldNumSide(imgMat: Mat, targetSide: Boolean, enableMultiThread: Boolean = true): Int {
        val total = detectGoldNumAll(imgMat, enableMultiThread)
        return if (targetSide)
            total.subList(5, total.size).let { sub -> sub.indexOf(sub.max()) + 5 }
        else
            total.subList(0,5).let { sub -> sub.indexOf(sub.max()) }
    }
}
