package com.tencent.mocmna.base.gamehelper.tools

import android.content.Context
import android.graphics.Bitmap
import com.googlecode.tesseract.android.TessBaseAPI
import java.io.File
import unnamed.Logger

object OcrEngine {
    const val TRAINED_DATA_PATH = "recognition/trained_data/eng.traineddata"
    const val LANGUAGE = "eng"
    private val tessApi: TessBaseAPI = TessBaseAPI()
    @Volatile
    private var initialized = false
    var dataPath = ""


    fun init(ctx: Context) {
        try {
            // getExternalFilesDir can return null when storage is unavailable. The !! then throws,
            // and init only logs.
            dataPath = ctx.getExternalFilesDir("ocr")!!.absolutePath

            // 训练文件必须放在第一层, 文件夹名必须为tessdata
            val folder = File(dataPath, "tessdata")
            if (!folder.exists()) {
                folder.mkdirs()
            }

            val trainedFilePath = File(folder, "eng.traineddata")
            // The file is copied only when absent, so later inits reuse the existing file.
            if (!trainedFilePath.exists()) {
                AssetCopier.copyAssetToFile(ctx, TRAINED_DATA_PATH, trainedFilePath.absolutePath)
            }

            // This runs only after the data file exists under dataPath/tessdata.
            tessApi.init(dataPath, LANGUAGE)
            tessApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_LINE)
            // Tesseract's whitelist variable limits output to the ten digits.
            tessApi.setVariable("tessedit_char_whitelist", "1234567890")
            initialized = true

            Logger.logWarn("REC:::Ocr init success")
        } catch (ex: Exception) {
            Logger.logWarn("REC:::Ocr init exception:{$ex}")
        }
    }


    /**
     * Returns the text for the x, y, w, h region of bmp. The overload below passes the whole
     * bitmap.
     */
    fun recognize(bmp: Bitmap, x: Int, y: Int, w: Int, h: Int): String {
        if (!initialized) {
            Logger.logWarn("REC:::Ocr not initialised")
            return ""
        }
        Logger.logWarn("bmpByteCount:" + bmp.byteCount)
        tessApi.setImage(bmp)
        tessApi.setRectangle(x, y, w, h)
        val res = tessApi.getUTF8Text()
        tessApi.clear()
        return res
    }

    fun recognize(bmp: Bitmap): String {
        return recognize(bmp, 0, 0, bmp.width, bmp.height)
    }
}
