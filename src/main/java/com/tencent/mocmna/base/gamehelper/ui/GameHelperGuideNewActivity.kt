/*
 * Hosts the game-helper settings fragment for the one game named by the appid extra, and
 * initialises GameAssistManager with that game's package and name. The master switch, its tip
 * label and the fragment's card list are kept in step through resetView, which updates the label
 * and refreshes the fragment's data source. Activity results are passed on to GameHelperController
 * first and then to ScreenShotManager.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.zallalia.android.lib.router.annotation.Module
import com.tencent.mna.MnaBaseActivityWithAD
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.log.MnaLog
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import com.tencent.onekey.OKHelper

import unnamed.AppListManager
import unnamed.GameAssistManager
import unnamed.GameHelperController
import unnamed.GameHelperSwitches
import unnamed.R
import com.tencent.mna.lib.ui.utils.ToastUtil

@Module("helper")
class GameHelperGuideNewActivity : MnaBaseActivityWithAD() {
    val NAME = "TTS_TEST_GAME"
    var mAPPID: String = ""
    var mPackageName: String = ""
    var mAPPName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_helper_guide_new)

        if (intent != null && intent.hasExtra("appid")) {
            mAPPID = intent.getStringExtra("appid")
            // An appid with no matching app gives empty package and app names instead of failing,
            // and the lookup runs once for each field.
            mPackageName = AppListManager.findAppById(mAPPID)?.packageName ?: ""
            mAPPName = AppListManager.findAppById(mAPPID)?.appName ?: ""
            GameAssistManager.init(this, mAPPID, mPackageName,mAPPName)
        } else {
            ToastUtil.showShort(this, "请先选择游戏")
            // finish() does not return from onCreate, so the toolbar, fragment and views below are
            // still set up before the activity closes.
            finish()
        }

        initToolBar()
        if (!GameHelperController.hasFloatPermission()) {
            GameHelperController.updateFloatPermission(false)
        }

        // The fragment is added only when none is attached already, so a restored activity does
        // not stack a second copy.
        if (findFragment(GameHelperGuideFragment::class.java) == null) {
            loadRootFragment(R.id.helper_fragment_content, GameHelperGuideFragment.create())
        }
        initView()
    }
    fun initToolBar() {
        mToolbar = findViewById<Toolbar>(R.id.game_helper_toolbar)
        mToolbar.setNavigationOnClickListener(BackClickListener(this))
    }




    fun initView(){
        findViewById<TextView>(R.id.game_helper_start).setOnClickListener(OpenAssistClickListener(this))
        findViewById<TextView>(R.id.tts_check).setOnClickListener(VoiceCheckClickListener(this))
        findViewById<LinearLayout>(R.id.helper_switch_layout).setOnClickListener(HelperSwitchClickListener(this))
        val s = findViewById<Switch>(R.id.helper_switch)
        // The switch gets its stored state before its listener is attached, so this first value
        // does not trigger AllSwitchListener.
        s.isChecked = GameHelperSwitches.isAllSwitchOn()
        s.setOnCheckedChangeListener(AllSwitchListener(this))
        updateTips()
    }

    /**
     * 异常提示下载安装TTS引擎
     */
    fun showTtsDownloadDialog(){
        val dialog =
            CustomDialog(this)
        dialog.setTitle("语音环境检测")
        val msg = "你手机的语音引擎可能存在异常，建议先下载并安装 Android 官方语音引擎"
        dialog.setHtmlContent(msg)
        dialog.setCancelable(false)
        dialog.setPositive("下载并安装")
        dialog.setNegtive("稍候安装")
        dialog.setOnClickBottomListener(TtsDownloadDialogListener(dialog, this))
        dialog.show()
    }

    fun resetView(){
        updateTips()
        val fragment = findFragment(GameHelperGuideFragment::class.java)
        if (fragment != null) {
            val dataSource = fragment.getDataSource()
            if (dataSource != null) {
                dataSource.refresh()
            }
        }
        MnaLog.logHelper("game_assist:  " + GameHelperSwitches.getStatusSummary())
    }



    //总开关
    fun confirmCloseAll(buttonView: Switch) {
        // Cancelling is turned off, and both buttons go to AllSwitchOffDialogListener together
        // with the master switch the dialog was opened for.
        val dialog = CustomDialog(this)
        dialog.setTitle("提示")
        val msg = "请确认是否一键关闭辅助功能所有提醒"
        dialog.setHtmlContent(msg)
        dialog.setCancelable(false)
        dialog.setNegtive("取消")
        dialog.setPositive("确认")
        dialog.setOnClickBottomListener(AllSwitchOffDialogListener(dialog, this,buttonView))
        dialog.show()
    }


    private fun updateTips() {
        val tips = findViewById<TextView>(R.id.helper_tips)
        // The label names the action a tap would take: it reads as close-all while the master
        // switch is on and open-all while it is off.
        tips.setText(if(GameHelperSwitches.isAllSwitchOn()) "一键关闭" else "一键开启")
    }



    override fun onResume() {
        super.onResume()
        OKHelper.getInstance().onGameToolResume(this)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both handlers, the controller first, whatever its request code.
        GameHelperController.forwardActivityResult(requestCode, resultCode, data)
        ScreenShotManager.processActivityResult(requestCode, resultCode, data)
    }
}
