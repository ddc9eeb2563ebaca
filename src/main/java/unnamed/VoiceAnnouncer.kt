/*
 * Speaks game-helper announcements through MnaTTS; most of them are gated by a GameHelperSwitches
 * status, so a disabled feature stays silent. Every announcement ends in speak, which logs, speaks
 * with a numeric type and can mirror the text as a toast. The enemy level announcement also shows
 * an HTML toast near the top of the screen. The countdown state comes from GameProcessManager's
 * process count.
 */
package unnamed

import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.lib.ui.utils.ViewUtils
import com.tencent.mna.log.MnaLog
import com.tencent.mna.tts.MnaTTS
import com.tencent.mocmna.framework.MnaContext

/**
 * 语音播报单例
 */
object VoiceAnnouncer {

    /**
     * When true, speak also shows each message as a long plain toast; nothing shown here sets it.
     */
    private var showToast: Boolean = false

    /**
     * Offsets scale with real screen height against a 1080 baseline: on a 2160-pixel-high screen,
     * scale is 2 and the toast sits 60 px from the top.
     */
    private fun showCustomToast(msg: String) {
        val scale: Float = ViewUtils.getRealScreenSizeY(MnaContext.applicationContext) / 1080f
        val y = 30 * scale
        val layout: View = LayoutInflater.from(MnaContext.applicationContext)
            .inflate(R.layout.com_zallalia_common_toast, null)
        layout.setBackgroundResource(R.drawable.info_toast)
        // The text view is looked up inside the inner container view, not directly on the inflated
        // root.
        val text = layout.findViewById<View>(R.id.zallalia_common_custom_toast_layout_id)
            .findViewById<View>(R.id.zallalia_common_toastText) as TextView

        // Parsed as HTML so callers can pass font markup, as announceHeroLevel does.
        text.text = Html.fromHtml(msg)
        // 16 dp is converted to pixels and set in pixel units, so the size follows screen density.
        text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ViewUtils.dip2px(MnaContext.applicationContext, 16F).toFloat()
        )
        ToastUtil.show(MnaContext.applicationContext, layout, Toast.LENGTH_LONG, Gravity.TOP, 0, y.toInt())
    }

    // ============ 统一播报接口 ============

    /**
     * 播报（直接播报）
     */
    fun announce(text: String) {
        // Unconditional: no switch is checked, unlike the gated announcements below.
        MnaContext.showDebug(text)
        speak(text, 3)
    }

    /**
     * 1. 收到一个好友邀请
     */
    fun announceFriendInvite() {
        if (GameHelperSwitches.getInviteStatus() == 1) {
            speak("收到一个好友邀请", 1)
        }
    }

    /**
     * 2. 正在为您监测游戏是否开始
     */
    fun announceMonitorStart() {
        speak("正在为您监测游戏是否开始", 1)
    }

    /**
     * 3. 播报敌方英雄等级
     */
    fun announceHeroLevel(level: Int, heroName: String) {
        if (GameHelperSwitches.getEnemyStatus() == 1) {

            // An empty hero name falls back to a generic phrase. With heroName "X" and level 4,
            // the spoken text is "敌方 X 已达到4 级".
            val message = if (!TextUtils.isEmpty(heroName)) {
                "敌方 $heroName 已"
            } else {
                "敌方已有英雄"
            }
            speak(message + "达到" + level + " 级", 3)

            // The toast repeats the message with the level part in bold colour markup, rendered by
            // showCustomToast.
            showCustomToast(message + "<font color ='#38ADFF'><b>达到${level}级</b></font>")
        }
    }

    /**
     * 4. 根据使用加速器的队友人数播报
     */
    fun announceTeammates(teamCount: Int) {
        // Two or more uses the monitoring message and exactly one uses the no-teammates message.
        // Zero or a negative count says nothing.
        when {
            teamCount > 1 -> speak("正在为您监测游戏是否开始", 1)
            teamCount > 0 -> speak("没有其他队友使用加速器，无法检测开局状态", 1)
        }
    }

    /**
     * 截屏识别状态为 1 时播报
     */
    fun announceIfMode(text: String) {
        // Status 1 is what AssistShotPermissionCallback writes after permission is granted, so
        // this stays silent until then.
        if (GameHelperSwitches.getEquipStatus() == 1) {
            speak(text, 1)
        }
    }

    fun announceIfFrontSlide(text: String) {
        if (GameHelperSwitches.isFrontSlide()) {
            speak(text, 1)
        }
    }

    fun announceIfFrontMiddle(text: String) {
        if (GameHelperSwitches.isFrontMiddle()) {
            speak(text, 1)
        }
    }

    /**
     * 核心播报方法
     */
    fun speak(msg: String, type: Int) {
        // Every announcement above funnels through here, so logging and the optional toast apply
        // to all of them.
        MnaLog.logHelper("播报： $msg")
        MnaTTS.speak(msg, type)
        if (showToast) {
            ToastUtil.showLong(MnaContext.applicationContext, msg)
        }
    }

    /** Coming until the game's clock runs (GameProcessManager counts from 1). */
    fun getCountDown(): AppStateMsg =
        if (GameProcessManager.getProcessCount() < 1) AppStateMsg.Coming else AppStateMsg.Started

    fun onGameInfo(info: GameMode) {
    }

    fun onReset() {
    }

    /**
     * App重置
     */
    fun onAppReset(appName: String) {
    }

    fun onStop() {
    }

    /**
     * App停止
     */
    fun onAppStopped(appName: String) {
    }
}
