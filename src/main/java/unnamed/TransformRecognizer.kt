/*
 * Estimates how a crop of a test screenshot lines up with a reference image, then projects fixed
 * rectangles through that estimate. computeTransform matches SIFT descriptors with FLANN and a
 * ratio test, fits a partial affine transform, and keeps only scale plus translation. It returns
 * null when too few matches survive or the scale is off by more than 4%. warpAllRegions turns each
 * regionSetOne rectangle into corners and projects them.
 */
package unnamed

import com.tencent.mocmna.base.gamehelper.tools.ImageUtils
import org.opencv.calib3d.Calib3d
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.DMatch
import org.opencv.core.Mat
import org.opencv.core.MatOfDMatch
import org.opencv.core.MatOfKeyPoint
import org.opencv.core.Scalar
import org.opencv.features2d.DescriptorMatcher
import org.opencv.xfeatures2d.SIFT
import java.io.IOException
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

object TransformRecognizer {
    val regionSetOne: ArrayList<ArrayList<ArrayList<Float>>> =
        arrayListOf(
            arrayListOf(arrayListOf(-77f, -11f), arrayListOf(0f, 26f)),
            arrayListOf(arrayListOf(40f, -11f), arrayListOf(117f, 26f)),
            arrayListOf(arrayListOf(194f, -4f), arrayListOf(237f, 33f)),
            arrayListOf(arrayListOf(278f, -4f), arrayListOf(325f, 33f)),
            arrayListOf(arrayListOf(362f, -4f), arrayListOf(410f, 33f))
        )
    val regionSetTwo: ArrayList<ArrayList<ArrayList<Float>>> =
        arrayListOf(
            arrayListOf(arrayListOf(-77f, -13f), arrayListOf(-3f, 30f)),
            arrayListOf(arrayListOf(40f, -11f), arrayListOf(115f, 30f)),
            arrayListOf(arrayListOf(-40f, 43f), arrayListOf(6f, 83f)),
            arrayListOf(arrayListOf(44f, 43f), arrayListOf(94f, 83f)),
            arrayListOf(arrayListOf(126f, 43f), arrayListOf(175f, 83f))
        )

    val regionSets: ArrayList<ArrayList<ArrayList<ArrayList<Float>>>> = arrayListOf(
        regionSetOne,
        regionSetTwo
    )

    val sift: SIFT = SIFT.create()
    val xBoundaries = doubleArrayOf(0.0, 200.0, 1360.0, 2300.0)
    var cachedText: String = ""
        private set
    const val MIN_MATCH_COUNT = 5


    /**
     * Expands two diagonal corners into (x0,y0), (x0,y1), (x1,y1), (x1,y0), stored as a 4x1
     * two-channel float Mat for perspectiveTransform. For example, [[-77,-11],[0,26]] gives
     * (-77,-11), (-77,26), (0,26), (0,-11).
     */
    fun toRectMat(diagPointList: ArrayList<ArrayList<Float>>): Mat {
        val pointList: ArrayList<Float> = arrayListOf(
            diagPointList[0][0], diagPointList[0][1],
            diagPointList[0][0], diagPointList[1][1],
            diagPointList[1][0], diagPointList[1][1],
            diagPointList[1][0], diagPointList[0][1]
        )
        val matRect = Mat(4, 1, CvType.CV_32FC2)
        matRect.put(0, 0, pointList.toFloatArray())
        return matRect
    }

    /**
     * Takes only channel 0 of each element, so a 4x1 point Mat yields the four x coordinates.
     */
    fun matToList(dst: Mat): ArrayList<Double> {
        val warpPoints = ArrayList<Double>()
        for (i in 0 until dst.rows()) {
            for (j in 0 until dst.cols()) {
                warpPoints.add(dst.get(i, j)[0])
            }
        }
        return warpPoints
    }

    /**
     * Edits the list in place, so [100, 230] with the default 220 becomes [0, 230].
     */
    fun zeroBelowThreshold(img: ArrayList<Float>, n:Int = 220) {
        for ((i,item) in img.withIndex()) {
            if (item < n) {
                img[i] = 0f
            }
        }
    }

    @Throws(IOException::class)
    fun computeTransform(testPic: String,
                         realPic:String,
                         kdaBoundary: DoubleArray): Mat? {
        val imgLast = ImageUtils.loadMat(realPic)
        val imgCurrent = ImageUtils.loadMat(testPic)
        // kdaBoundary is read as rowStart, rowEnd, colStart, colEnd, with exclusive ends.
        val imgCurrentCut = imgCurrent.submat(kdaBoundary[0].toInt(),
            kdaBoundary[1].toInt(),
            kdaBoundary[2].toInt(),
            kdaBoundary[3].toInt())
        val sift = SIFT.create(0, 3, 0.04, 50.0)
        val kp1 = MatOfKeyPoint()
        val descriptor1 = Mat()
        sift.detectAndCompute(imgLast, Mat(), kp1, descriptor1)
        val kp2 = MatOfKeyPoint()
        val descriptor2= Mat()
        sift.detectAndCompute(imgCurrentCut, Mat(), kp2, descriptor2)
        val matcher = DescriptorMatcher.create(
            DescriptorMatcher.FLANNBASED
        )
        val matches = ArrayList<MatOfDMatch>()
        // The crop's descriptors are the query and the reference's are the train set. So queryIdx
        // indexes kp2, trainIdx indexes kp1, and k = 2 supplies the second neighbour for the ratio
        // test.
        matcher.knnMatch(
            descriptor2,
            descriptor1,
            matches,
            2
        )
        val shortDistancePoints = ArrayList<DMatch>()
        // ratio test on the two nearest matches
        for (m in matches) {
            var dMatch = m.toArray()
            // A best distance of 60 against a second of 100 passes (60 < 70), while 80 against 100
            // fails.
            val distance = dMatch[0].distance < 0.7*dMatch[1].distance
            Logger.logWarn("REC::distance:$distance, size:${dMatch.size}")
            if (distance) {
                shortDistancePoints.add(dMatch[0])
            }
        }

        if (shortDistancePoints.size < TransformRecognizer.MIN_MATCH_COUNT) {
            Logger.logFatal("shortDistancePoints size:${shortDistancePoints.size} error")
            return null
        }
        val ptsLast = ArrayList<Float>()
        val ptsCurrent = ArrayList<Float>()
        // kpLast2 holds the crop's keypoints and kpCurrent the reference's. So ptsLast gathers
        // crop points and ptsCurrent reference points, and the fit maps the crop onto the
        // reference.
        val kpLast2 = kp2.toArray()
        val kpCurrent = kp1.toArray()
        for (m in shortDistancePoints) {
            ptsLast.add(kpLast2[m.queryIdx].pt.x.toFloat())
            ptsLast.add(kpLast2[m.queryIdx].pt.y.toFloat())
            ptsCurrent.add(kpCurrent[m.trainIdx].pt.x.toFloat())
            ptsCurrent.add(kpCurrent[m.trainIdx].pt.y.toFloat())
        }
        val ptsLastMat = Mat(ptsLast.size / 2, 1, CvType.CV_32FC2)
        ptsLastMat.put(0, 0, ptsLast.toFloatArray())
        val ptsCurrentMat = Mat(ptsCurrent.size / 2, 1, CvType.CV_32FC2)
        ptsCurrentMat.put(0, 0, ptsCurrent.toFloatArray())
        // Fits rotation, uniform scale and translation as a 2x3 CV_64F matrix, using RANSAC by
        // default.
        val mtx =  Calib3d.estimateAffinePartial2D(ptsLastMat, ptsCurrentMat)
        // Appending [0, 0, 1] makes the matrix 3x3, the homogeneous form perspectiveTransform
        // needs.
        val arr = Mat(1, 3, CvType.CV_64F)
        arr.put(0, 0, *doubleArrayOf(0.0, 0.0, 1.0))
        mtx.push_back(arr)
        mtx.dataAddr()

        // keep only the scale and the translation, shifted by the boundary offsets
        mtx.put(0, 0,
            *doubleArrayOf(
                sqrt(mtx.get(0, 0)[0].pow(2.0) + mtx.get(1, 0)[0].pow(2.0))
            ),
        )

        // In [[s·cosθ, −s·sinθ], [s·sinθ, s·cosθ]] each column has length s, so both diagonal
        // entries become s and θ drops out. The off-diagonal entries are zeroed only after both
        // lengths are read.
        mtx.put(1, 1,
            *doubleArrayOf(
                sqrt(mtx.get(0, 1)[0].pow(2.0) + mtx.get(1, 1)[0].pow(2.0))
            )
        )
        mtx.put(0, 1,
            *doubleArrayOf(0.0)
        )
        mtx.put(1, 0,
            *doubleArrayOf(0.0)
        )
        // Row 1 is y, so the crop's row start goes into ty; column start kdaBoundary[2] goes into
        // tx. For example, a crop at row 100, column 1500 adds 100 and 1500.
        mtx.put(1, 2,
            *doubleArrayOf(
                mtx.get(1, 2)[0]+kdaBoundary[0]
            )
        )
        mtx.put(0, 2,
            *doubleArrayOf(
                mtx.get(0, 2)[0]+kdaBoundary[2]
            ),
        )

        // A scale of 1.03 passes, while 0.95 (off by 0.05) returns null.
        val transformVal = abs(mtx.get(0, 0)[0]-1)
        if (transformVal > 0.04) {
            Logger.logFatal("transform too much transformVal:$transformVal, error")
            return null
        }
        return mtx
    }

    @Throws(IOException::class)
    fun warpAllRegions(testPic: String,
                       realPic: String,
                       kdaBoundary: DoubleArray): ArrayList<ArrayList<Double>> {
        val rawRegionSet = regionSetOne
        val mat = computeTransform(testPic,
            realPic,
            kdaBoundary)
        Logger.logWarn("REC::transform mat:${mat}")
        val outputMatrices = ArrayList<ArrayList<Double>>()
        if (mat == null) {
            return outputMatrices
        }
        for (region in rawRegionSet) {
            val matRect = toRectMat(region)
            val dst = Mat()
            Core.perspectiveTransform(matRect, mat, dst)
            outputMatrices.add(matToList(dst))
        }
        return outputMatrices
    }
}
