package com.tencent.mna.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.mna.api.MnaCloudHelper
import com.tencent.mna.ext.Config
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.lib.utils.request.URLUtils
import org.json.JSONObject
import unnamed.HttpResponseCallback
import unnamed.Logger

/**
 * App updates from the cloud's update answer (JSON: versionCode, versionName, downloadUrl, desc,
 * force): a dialog that offers the download, or, silently, the newest version noted in the
 * settings for the next start.
 */
object MnaUpdateHelper {
    private const val KEY_LATEST_VERSION = "KEY_UPDATE_LATEST_VERSION"
    private const val KEY_LATEST_URL = "KEY_UPDATE_LATEST_URL"

    private class UpdateInfo(json: JSONObject) {
        val versionCode = json.optInt("versionCode", 0)
        val versionName: String = json.optString("versionName", "")
        val downloadUrl: String = json.optString("downloadUrl", "")
        val desc: String = json.optString("desc", "")
        val force = json.optInt("force", 0) == 1
    }

    private fun installedVersion(context: Context): Long = try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    } catch (e: Exception) {
        0L
    }

    private fun fetch(callback: (UpdateInfo?) -> Unit) {
        MnaCloudHelper.getUpdateInfo(HttpResponseCallback { code, response ->
            val info = if (code == 0 && response.isNotEmpty()) {
                try {
                    UpdateInfo(JSONObject(response))
                } catch (e: Exception) {
                    Logger.logWarn("MnaUpdateHelper bad update answer: $e")
                    null
                }
            } else {
                Logger.logWarn("MnaUpdateHelper update request failed: $code")
                null
            }
            callback(info)
        })
    }

    /** Asks the cloud; a newer version is offered in a dialog, else (when told) a toast says none is newer. */
    fun checkUpdateAndShowDialog(activity: Activity, showLatestToast: Boolean) {
        fetch { info ->
            ThreadManager.getInstance().runOnUiThread(Runnable {
                if (activity.isFinishing) {
                    return@Runnable
                }
                val installed = installedVersion(activity)
                if (info == null || info.versionCode <= installed || !URLUtils.isHTTPUrl(info.downloadUrl)) {
                    if (showLatestToast) {
                        ToastUtil.showShort(activity, if (info == null || info.versionCode > installed) "检查更新失败" else "已是最新版本")
                    }
                    return@Runnable
                }
                showDialog(activity, info)
            })
        }
    }

    private fun showDialog(activity: Activity, info: UpdateInfo) {
        val dialog = CustomDialog(activity)
        dialog.setTitle("发现新版本 ${info.versionName}")
            .setContent(info.desc)
            .setPositive("立即更新")
            .setNegtive("以后再说")
            .setSingle(info.force)
            .setShouldCanceled(!info.force)
            .setOnClickBottomListener(object : OnDialogListener {
                override fun onPositiveClick() {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)))
                    if (!info.force) {
                        dialog.dismiss()
                    }
                }

                override fun onNegtiveClick() {
                    dialog.dismiss()
                }

                override fun onCloseClick() {
                    if (info.force) {
                        activity.finish()
                    }
                    dialog.dismiss()
                }
            })
        dialog.show()
    }

    /** Asks the cloud without showing anything and notes a newer version in the settings. */
    fun silentCheckUpdate(context: Context, stopService: Boolean) {
        val appContext = context.applicationContext
        fetch { info ->
            if (info != null && info.versionCode > installedVersion(appContext)) {
                Config.writeConfig(KEY_LATEST_VERSION, info.versionCode)
                Config.writeConfig(KEY_LATEST_URL, info.downloadUrl)
                Logger.logWarn("MnaUpdateHelper silentCheckUpdate: version ${info.versionCode} available, stopService=$stopService")
            }
        }
    }
}
