package com.tencent.mocmna.base.gamehelper.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.Image
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import unnamed.Logger

/**
 * ImageUtils.kt
 */
object ImageUtils {

    fun loadMat(resource: String): Mat {
        // use closes the file stream even when decoding throws.
        return BufferedInputStream(FileInputStream(resource)).use {
            loadMat(it)
        }
    }


    fun loadMat(context: Context, assetsFullFileName: String): Mat {
        return BufferedInputStream(context.assets.open(assetsFullFileName)).use {
            loadMat(it)
        }
    }


    fun loadMat(input: InputStream): Mat {
        // Data that cannot be decoded gives null here, which fails at the bitmapToMat call before
        // recycle.
        val bitmap = BitmapFactory.decodeStream(input)
        val mat = bitmapToMat(bitmap)
        // The decoded bitmap is recycled after conversion, and callers never receive it.
        bitmap.recycle()
        return mat
    }


    fun saveBitmap(bmp: Bitmap, fullPath: String): Boolean {
        Logger.logWarn("saveBitmapToFile call:$fullPath")

        // The data is always JPEG-encoded, so a missing .jpg suffix is appended; "a/b" is written
        // to "a/b.jpg".
        val filename = if (fullPath.endsWith(".jpg")) fullPath else "$fullPath.jpg"

        // Errors creating the directory are only logged. If the directory is still missing, the
        // FileOutputStream below throws out of this method.
        try {
            val file = File(fullPath)
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
        } catch (ignore: Exception) {
            Logger.logWarn("saveBitmapToFile mkdirs exception:$ignore")
        }

        BufferedOutputStream(FileOutputStream(filename)).use { outStream ->
            try {
                // Quality 100 is the top of the JPEG 0..100 range. Compress exceptions are logged
                // and the method returns false.
                return bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            } catch (ignore: Exception) {
                Logger.logWarn("saveBitmapToFile compress exception:$ignore")
            }
        }
        return false
    }


    /**
     *
     * @param imgSource OpenCV格式的大图
     * @param template OpenCV格式的小图
     * @param threshold 匹配度
     * @return Boolean
     */
    fun isMatch(imgSource: Mat, template: Mat, threshold: Double = 0.95): Boolean {
        // The comparison is strict, so a score exactly equal to threshold is not a match.
        return maxMatchValue(imgSource, template) > threshold
    }


    fun maxMatchValue(imgSource: Mat, template: Mat): Double {
        val matchLocation = Core.minMaxLoc(matchTemplate(imgSource, template, Imgproc.TM_CCOEFF_NORMED))
        return matchLocation.maxVal
    }


    private fun matchTemplate(image: Mat, template: Mat, method: Int): Mat {
        // Each size is image size minus template size plus one, so 100 and 20 give 81. A template
        // larger than the image gives zero or less.
        val resultCols = image.cols() - template.cols() + 1
        val resultRows = image.rows() - template.rows() + 1
        val result = Mat(resultRows, resultCols, CvType.CV_32FC1)
        Imgproc.matchTemplate(image, template, result, method);
        return result;
    }


    fun scaleToHeight(bmp: Bitmap, fixHeight: Int): Bitmap {
        val height = bmp.height
        // The same instance comes back when the height already matches, so the result may not be a
        // new bitmap.
        if (height == fixHeight) return bmp

        val width = bmp.width
        // The scale is uniform, keeping the aspect ratio. 1080x2400 scaled to height 1200 gives
        // 0.5, so the result is 540x1200.
        val scale = fixHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true)
    }


    fun scaleToWidth(bmp: Bitmap, fixWidth: Int): Bitmap {
        val height = bmp.height
        val width = bmp.width
        if (width == fixWidth) return bmp

        val scale = fixWidth.toFloat() / width
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true)
    }



    fun bitmapToMat(bmp: Bitmap): Mat {
        return bitmapToMat(bmp, bmp.height)
    }

    fun bitmapToMat(bmpSource: Bitmap, sourceHeight: Int): Mat {
        var bmp = scaleToHeight(bmpSource, sourceHeight)
        // Only ARGB_8888 and RGB_565 pass unchanged. Any other config is redrawn into ARGB_8888
        // first.
        if (bmpSource.config != Bitmap.Config.ARGB_8888 && bmpSource.config != Bitmap.Config.RGB_565) {
            bmp = convertConfig(bmp, Bitmap.Config.ARGB_8888)
            Logger.logWarn("convertToMat convertConfig ${bmp.width}x${bmp.height}, config:${bmp.config}")
        }

        val mat = Mat(bmp.height, bmp.width, CvType.CV_8U)
        Utils.bitmapToMat(bmp, mat, false)

        val mat1 = Mat(mat.rows(), mat.cols(), CvType.CV_8UC3)
        Imgproc.cvtColor(mat, mat1, Imgproc.COLOR_RGBA2RGB)
        return mat1
    }


    private fun convertConfig(bitmap: Bitmap, config: Bitmap.Config): Bitmap {
        // The copy has the same size and is drawn at the origin, so pixels map one to one into the
        // new config.
        val convertedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, config)
        val canvas = android.graphics.Canvas(convertedBitmap)
        val paint = android.graphics.Paint().apply {
            color = android.graphics.Color.BLACK
        }
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return convertedBitmap
    }



    fun isLandscape(bmp: Bitmap): Boolean {
        // A square bitmap counts as not landscape.
        return bmp.width > bmp.height
    }


    fun imageToBitmap(image: Image): Bitmap {
        val width = image.width
        val height = image.height
        val planes = image.planes
        val buffer = planes[0].buffer
        //每个像素的间距
        val pixelStride = planes[0].pixelStride
        //总的间距
        val rowStride = planes[0].rowStride
        // Buffer rows may be wider than the image. With width 1080, pixelStride 4 and rowStride
        // 4352, the padding is 32 bytes, or 8 pixels.
        val rowPadding = rowStride - pixelStride * width
        // The bitmap is widened by the padding so copyPixelsFromBuffer reads the buffer row by
        // row. The crop below then drops the extra columns.
        val bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height)
    }


    //rgba for mat
    fun drawRectToBitmap(srcMat: Mat, rect: Rect, scalar: Scalar): Bitmap {
        Imgproc.rectangle(srcMat, Point(rect.x.toDouble(), rect.y.toDouble()), Point((rect.x + rect.width).toDouble(), (rect.y + rect.height).toDouble()), scalar, 5)

        val bitmap = Bitmap.createBitmap(srcMat.cols(), srcMat.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(srcMat, bitmap)
        return bitmap
    }


}
