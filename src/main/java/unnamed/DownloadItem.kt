/*
 * Settings for one download, plus the callbacks that receive its outcome.
 */
package unnamed

class DownloadItem {
    var downloadId: Long = 0L

    var downloadTitle: String = ""
    var downloadDesc: String = ""
    var notificationVisibility: Int = 0
    var downloadUrl: String = ""
    var fileName: String = ""
    var fileMd5: String = ""
    var forceDownloadNew: Boolean = false
    /**
     * Callers add to this list directly; toString leaves it out.
     */
    val callbacks = ArrayList<DownloadCallback>()

    override fun toString(): String {
        return "DownloadItem(downloadID=$downloadId, dowmloadTitle='$downloadTitle', downloadDesc='$downloadDesc', notificationVisibility=$notificationVisibility, downloadURL='$downloadUrl', fileName='$fileName', fileMD5='$fileMd5', forceDownloadNew=$forceDownloadNew)"
    }
}
