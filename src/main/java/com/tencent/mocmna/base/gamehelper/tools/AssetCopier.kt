package com.tencent.mocmna.base.gamehelper.tools

import android.content.Context
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import unnamed.Logger

object AssetCopier {

    /**
     * 拷贝文件到本地
     */
    fun copyAssetToFile(ctx: Context?, assetName: String, path: String) {
        // With a null context this only logs and returns, and no file is created at path.
        if (ctx == null) {
            Logger.logFatal("copyAssets2Sdcard context is null")
            return
        }
        // Both streams close even if the copy throws. Any existing file at path is overwritten.
        ctx.assets.open(assetName).use { input ->
            FileOutputStream(path).use { outputStream ->
                copyStream(input, outputStream)
            }
        }
    }


    fun copyRawToFile(ctx: Context?, resId: Int, path: String) {
        if (ctx == null) {
            Logger.logFatal("copyRaw2Sdcard context is null")
            return
        }
        ctx.resources.openRawResource(resId).use { input ->
            FileOutputStream(path).use { outputStream ->
                copyStream(input, outputStream)
            }
        }
    }


    private fun copyStream(input: InputStream, out: OutputStream) {
        val buffer = ByteArray(1024)
        // The loop copies 1 KB at a time and ends when read returns -1 at the end of the stream.
        do {
            val n = input.read(buffer)
            if (n > 0) {
                out.write(buffer, 0, n)
            }
        } while (n > 0)
    }
}
