/*
 * Receives a download's final file name, an error code and message, or progress in bytes.
 */
package unnamed

interface DownloadCallback {
    fun onSuccess(finalFileName: String)

    fun onError(error: Int, errmsg: String)

    fun onProgress(total: Long, cur: Long)
}
