/*
 * A single shared object drives the floating game helper: the icon manager, a tips view, a slide
 * menu, an info banner, whether the player is in game, and the banner text. Game lifecycle
 * callbacks update inGame and content. They then decide through showInfo, refreshInfoTips and
 * showFrontTips which views to attach or remove. View changes are posted to ThreadManager as small
 * Runnable tasks that read these fields back when they run, so content and the views must be set
 * before the task runs. show has to be called first, because until it creates iconManager every
 * icon manager call is skipped.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.LinearLayout

import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.ui.icon.IconManager
import com.tencent.mocmna.base.gamehelper.ui.InfoView
import com.tencent.mocmna.base.gamehelper.ui.SlideMenu
import com.tencent.mocmna.base.gamehelper.ui.TipsView

object GameHelperController {

    private var iconAttached = false
    internal var iconManager: IconManager? = null
    private const val TYPE_MATCH = 0
    private const val TYPE_MAP_LOADING = 1
    private const val TYPE_GAME_START = 2
    private const val TYPE_GAME_KILLED = 3
    internal var tipsView: TipsView? = null
    internal var slideMenu: SlideMenu? = null
    internal var infoView: InfoView? = null
    /**
     * Text for the info banner, read by InfoShowTask when it runs. An empty string means nothing
     * to show, and both hideInfoTips and UiHandler reset it.
     */
    internal var content = ""
    /**
     * Set by the game callbacks; it gates whether info is shown at all and whether it is spoken.
     */
    private var inGame = false
    /**
     * Message code that InfoShowTask schedules and UiHandler matches to hide the banner, so both
     * sides must read this same value.
     */
    internal var msgWhat = 1
    private var pendingReset = false

    /**
     * Created on first use on ThreadManager's looper 0, so the delayed hide messages are handled
     * on that thread.
     */
    internal val uiHandler: UiHandler by lazy { UiHandler(ThreadManager.getInstance().getLooper(0)) }

    internal fun onIdle() {
    }

    /**
     * Replaces the icon manager and builds a new info view bound to this game's package and name;
     * the icon click listener is attached only after the info view exists.
     */
    fun show(activity: Activity, gameAppName: String?, gamePack: String?) {
        if (iconAttached) {
            iconManager?.closeIcon()
        }
        iconManager = IconManager(activity, "")
        setupInfoView(activity, gameAppName, gamePack)
        iconManager?.setIconClickListener(IconClickListener(activity))
        if (iconAttached) {
            onIdle()
        }
    }

    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        iconManager?.onActivityResult(requestCode, resultCode, data)
    }

    fun hasFloatPermission(): Boolean {
        // Returns false when show has not created an icon manager yet.
        return iconManager?.checkFloatPermission()?:false
    }

    /**
     * Without permission it asks for it with an explanatory message and stops, so the success flag
     * is only read once permission is held.
     */
    fun updateFloatPermission(success: Boolean) {
        if (hasFloatPermission().not()) {
            iconManager?.requestFloatPermission(
                "游戏辅助在你游戏期间主要<font color ='#38ADFF'><b>通过悬浮窗展示提示信息</b></font>，当前手机尚未开启悬浮窗权限，请点击「点击开启」前往设置！"
            )
            return
        }
        if (success) {
            onIdle()
        }
    }

    fun hideIcon() {
        iconManager?.hideIcon()
    }

    private fun setupSlideMenu(activity: Activity) {
        slideMenu = SlideMenu(activity, null)
        slideMenu?.findViewById<View>(R.id.tts_layout)?.apply {
            background = activity.applicationContext.resources.getDrawable(
                R.drawable.menu_background
            )
        }
    }

    private fun setupTipsView(activity: Activity) {
        val tips = TipsView(activity, null)
        tips.layoutParams = LinearLayout.LayoutParams(-2, -2)
        tipsView = tips
    }

    private fun postReduceTipsNum() {
        ThreadManager.getInstance().post(TipsReduceTask)
    }

    fun postUpdateTipsNum(num: Int) {
        ThreadManager.getInstance().post(TipsUpdateTask(num))
    }

    /**
     * Shows the tips view only when more than five processes are reported and the notify status is
     * 1. For example, 6 with status 1 posts TipsShowTask, while 5 logs and hides it.
     */
    fun showFrontTips(num: Int) {
        if (num > 5 && GameStatusManager.currentMode.getNotifyStatus() == 1) {
            ThreadManager.getInstance().post(TipsShowTask)
        } else {
            Logger.logError("showFrontTips module bad")
            hideFrontTips()
        }
    }

    /**
     * Acts only if the tips view is attached; the posted task detaches it and passes -1 to
     * updateNum.
     */
    fun hideFrontTips() {
        tipsView?.run {
            if (parent != null) {
                ThreadManager.getInstance().post(TipsDecrementTask(this))
            }
        }
    }

    /**
     * Takes down any banner still attached before infoView is replaced, so the older view is not
     * left on screen.
     */
    private fun setupInfoView(activity: Activity, gameAppName: String?, gamePack: String?) {
        hideInfoTips()
        val infoView = InfoView(activity)
        infoView.layoutParams = LinearLayout.LayoutParams(-2, -2)
        infoView.background = activity.applicationContext.resources.getDrawable(
            R.drawable.info_background_trans
        )
        infoView.setOnClickListener(InfoClickListener(activity, gamePack, gameAppName))
        this.infoView = infoView
    }

    /**
     * Clearing content first makes a later refreshInfoTips hide the banner rather than re-show the
     * old text.
     */
    internal fun hideInfoTips() {
        content = ""
        infoView?.run {
            if (parent != null) {
                ThreadManager.getInstance().post(InfoRemoveTask(this))
            }
        }
    }

    /**
     * Re-shows the banner only while in game with text pending; otherwise it hides it.
     */
    private fun refreshInfoTips() {
        if (!inGame || content.isEmpty()) {
            hideInfoTips()
            return
        }
        ThreadManager.getInstance().post(InfoShowTask)
    }

    /**
     * Requires the background to be a TransitionDrawable, or the cast throws. The transition
     * restarts at its first layer and begins its 3 s cross-fade 3 s later.
     */
    internal fun fadeInfoBackground() {
        infoView?.run {
            val trans = background as TransitionDrawable
            trans.isCrossFadeEnabled = true
            trans.resetTransition()
            postDelayed(TransitionStartTask(trans), 3000L)
        }
    }

    /**
     * Stores the text, then speaks it with argument 3 only when in game and asked to; whether it
     * is displayed follows refreshInfoTips.
     */
    private fun showInfo(content: String, speak: Boolean) {
        this.content = content
        if (inGame && speak) {
            VoiceAnnouncer.speak(content, 3)
        }
        refreshInfoTips()
    }

    /**
     * Each event shows a fixed message only when its switch status is 1. Match and map loading
     * both read the match switch, so turning it off silences both.
     */
    private fun onGameEvent(type: Int) {
        when {
            type == TYPE_GAME_KILLED -> {
                if (GameHelperSwitches.getAppStatus() == 1) {
                    showInfo("游戏进程被杀", inGame)
                }
            }
            type == TYPE_GAME_START -> {
                if (GameHelperSwitches.getMainStatus() == 1)
                    showInfo("游戏已经开始", inGame)
            }
            type == TYPE_MATCH -> {
                if (GameHelperSwitches.getMatchStatus() == 1) {
                    showInfo("匹配成功，请尽快确认并选择英雄", inGame)
                }
            }
            type == TYPE_MAP_LOADING -> {
                if (GameHelperSwitches.getMatchStatus() == 1) {
                    showInfo("地图加载中，请尽快回到游戏", inGame)
                }
            }
        }
    }

    fun hideAllInfoTips() {
        Logger.logWarn("hideAllInfoTips")
        hideInfoTips()
    }

    /**
     * Hides the banner outside the game or when the died switch is not 1. A positive time shows
     * the countdown without speech: 3 shows the seconds message silently, while 0 shows the
     * revived message and speaks it.
     */
    fun onReviveCountdown(time: Int) {
        if (!inGame || GameHelperSwitches.getDiedStatus() != 1) {
            hideInfoTips()
            return
        }
        if (time > 0) {
            showInfo("还有 $time 秒复活", false)
        } else {
            showInfo("你已复活", true)
        }
    }

    fun onGameStart(inGame: Boolean) {
        this.inGame = inGame
        onGameEvent(TYPE_GAME_START)
    }

    /**
     * Drops the pending text and takes down both the banner and the tips view.
     */
    fun resetTips() {
        this.pendingReset = false
        content = ""
        hideInfoTips()
        hideFrontTips()
    }

    /**
     * Entering a match shows the match message. Leaving it re-checks the tips view against the
     * current process count and hides the banner.
     */
    fun onMatchState(inGame: Boolean) {
        this.inGame = inGame
        if (inGame) {
            onGameEvent(TYPE_MATCH)
        } else {
            showFrontTips(GameProcessManager.getProcessCount())
            hideInfoTips()
        }
    }

    fun onMapLoading(inGame: Boolean) {
        this.inGame = inGame
        onGameEvent(TYPE_MAP_LOADING)
        hideFrontTips()
    }

    fun onGameOver() {
        onGameExit()
    }

    fun onGameQuit() {
        onGameExit()
    }

    /**
     * The reduce task is posted before showFrontTips decides on showing with the new count.
     */
    fun onGameProcess(num: Int) {
        Logger.logWarn("onGameProcess : $num")
        postReduceTipsNum()
        showFrontTips(num)
    }

    fun onGameReset() {
        resetTips()
    }

    /**
     * Marks the player as in game so the killed message is also spoken.
     */
    fun onGameProcessKilled() {
        this.inGame = true
        onGameEvent(TYPE_GAME_KILLED)
    }

    fun onGameBack() {
        onGameExit()
    }

    /**
     * Game over, quit and back all end here: it leaves game mode, re-checks the tips view with the
     * process count and hides the banner.
     */
    fun onGameExit() {
        inGame = false
        showFrontTips(GameProcessManager.getProcessCount())
        hideInfoTips()
    }

    /**
     * Returning to the game hides the tips view and re-shows any text still held in content.
     */
    fun onGameResumed() {
        inGame = true
        hideFrontTips()
        refreshInfoTips()
    }

}
