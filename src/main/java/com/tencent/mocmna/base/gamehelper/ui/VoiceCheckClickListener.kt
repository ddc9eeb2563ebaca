/*
 * Runs a voice check when the button is clicked. It reports the click, then reads the music stream
 * volume. If the volume is zero, it only shows a toast asking the user to turn off silent mode.
 * Otherwise it speaks a test phrase through MnaTTS and opens a non-cancelable dialog asking
 * whether the phrase was heard.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.content.Context
import android.media.AudioManager
import android.view.View
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.tts.MnaTTS
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mna.lib.ui.utils.ToastUtil

internal class VoiceCheckClickListener(private val activity: GameHelperGuideNewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MnaReportHelper.reportClickEventWithName("game_assist_voice_check", "-1000")
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager;
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The check uses only STREAM_MUSIC, so muting other streams does not block the test.
        if (volume > 0) {
            MnaTTS.speak("语音环境检测成功")
            val customDialog = CustomDialog(
                    (activity))
            customDialog.setTitle("语音环境检测")
            customDialog.setHtmlContent("是否听到「语音环境检测成功」的播报")
            customDialog.setCancelable(false)
            // Positive means "didn't hear it" and negative means "heard it", so the recovery path
            // is attached to onPositiveClick.
            customDialog.setPositive("没听到")
            customDialog.setNegtive("听到了")
            customDialog.setOnClickBottomListener(object : OnDialogListener {
                override fun onPositiveClick() {
                    customDialog.dismiss()
                    // With Google TTS present but no YFly TTS, the user is told to restart;
                    // otherwise the TTS download dialog is shown.
                    if (MnaTTS.hasGoogleTTS() && !MnaTTS.hasYFlyTTS()) {
                        MnaContext.showToastJustAPPFront("请重启加速器后尝试")
                    } else {
                        activity.showTtsDownloadDialog()
                    }
                }

                // Hearing the phrase ends the check with no further action.
                override fun onNegtiveClick() {
                    customDialog.dismiss()
                }

                override fun onCloseClick() {

                }
            })
            customDialog.show()
        } else {
            ToastUtil.showShort(activity, "请先关闭手机静音，开启音量")
        }

    }
}
