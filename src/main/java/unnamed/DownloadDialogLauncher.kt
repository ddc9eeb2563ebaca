package unnamed

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import com.tencent.mna.lib.ui.utils.ToastUtil

/**
 * A dialog that offers a file (an APK) for download; on confirm the system's DownloadManager fetches
 * it into the app's download folder.
 */
object DownloadDialogLauncher {

    fun showDownloadDialog(
        activity: Activity, title: String, msg: String, url: String, fileName: String,
        cancelable: Boolean, listener: OnDialogListener?, tag: String?
    ) {
        val dialog = CustomDialog(activity)
        dialog.setTitle(title)
        dialog.setHtmlContent(msg)
        dialog.setCancelable(cancelable)
        dialog.setPositive("下载")
        dialog.setNegtive("取消")
        dialog.setOnClickBottomListener(object : OnDialogListener {
            override fun onPositiveClick() {
                dialog.dismiss()
                val name = if (fileName.isNotEmpty()) fileName else Uri.parse(url).lastPathSegment ?: "download.apk"
                val request = DownloadManager.Request(Uri.parse(url))
                    .setTitle(title)
                    .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, name)
                val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                Logger.logWarn("DownloadDialogLauncher ${tag ?: ""} enqueue $url id ${manager.enqueue(request)}")
                ToastUtil.showShort(activity, "开始下载")
                listener?.onPositiveClick()
            }

            override fun onNegtiveClick() {
                dialog.dismiss()
                listener?.onNegtiveClick()
            }

            override fun onCloseClick() {
                dialog.dismiss()
                listener?.onCloseClick()
            }
        })
        dialog.show()
    }
}
