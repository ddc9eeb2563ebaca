/*
 * Handles the dialog offering a speech engine. The positive button dismisses it and opens
 * DownloadDialogLauncher's download dialog for the engine package, with a title and a restart
 * notice. The negative button only dismisses it, and close does nothing.
 */
package com.tencent.mocmna.base.gamehelper.ui

import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import unnamed.DownloadDialogLauncher

class TtsDownloadDialogListener internal constructor(private val dialog: CustomDialog, private val activity: GameHelperGuideNewActivity) : OnDialogListener {
    override fun onPositiveClick() {
        dialog.dismiss()
        DownloadDialogLauncher.showDownloadDialog(
            activity, "语音引擎下载", "下载并安装 Android 官方语音引擎后请重启加速器",
            "http://download.example/assistant/com.google.android.tts.apk", "", true, null, null
        )
    }

    override fun onNegtiveClick() {
        dialog.dismiss()
    }

    override fun onCloseClick() {}
}
