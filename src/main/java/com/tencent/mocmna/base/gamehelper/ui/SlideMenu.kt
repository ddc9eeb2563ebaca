/*
 * The side menu for the in-game helper inflates its layout, offers five speech-rate tabs tied to
 * MnaTTS, and shows check boxes whose states come from GameHelperSwitches and ScreenShotManager.
 * initView sets the alert toggles once. updateView sets the front-position and equipment boxes and
 * can be called again to bring them back in line with the stored state.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import com.flyco.tablayout.SegmentTabLayout
import com.tencent.mna.tts.MnaTTS
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager

import unnamed.GameHelperSwitches
import unnamed.GameProcessManager
import unnamed.R

/**
 * 辅助侧滑栏实现
 */
class SlideMenu : ConstraintLayout {
    /**
     * rateTabLabels is declared below but is initialised right after the super call, before this
     * body runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.com_tencent_mna_game_helper_menu, this)

        val mSegmentTabLayout = findViewById<SegmentTabLayout>(R.id.tts_rate_tab)
        // The stored voice speed is used directly as the tab index, so it must lie between 0 and 4
        // to match the five labels.
        mSegmentTabLayout.currentTab = MnaTTS.getVoiceSpeed()
        mSegmentTabLayout.setTabData(rateTabLabels)
        mSegmentTabLayout.setOnTabSelectListener(VoiceSpeedTabListener())
        initView()
        updateView()
    }

    private val rateTabLabels =
        arrayOf("极慢", "缓慢", "默认", "稍快", "极快")

    fun initView(){
        findViewById<CheckBox>(R.id.game_helper_match).apply {
            // Each box gets its stored state before its listener, so filling in the menu fires no
            // listener.
            isChecked = GameHelperSwitches.getMatchStatus() == 1
            setOnCheckedChangeListener(MatchToggleListener)
        }

        findViewById<CheckBox>(R.id.game_helper_die).apply {
            isChecked = GameHelperSwitches.getDiedStatus() == 1
            setOnCheckedChangeListener(DiedToggleListener)
        }

        findViewById<CheckBox>(R.id.game_helper_start).apply {
            isChecked = GameHelperSwitches.getMainStatus() == 1
            setOnCheckedChangeListener(MainToggleListener)
        }

        findViewById<CheckBox>(R.id.game_helper_exist).apply {
            isChecked = GameHelperSwitches.getAppStatus() == 1
            setOnCheckedChangeListener(OsVersionCheckListener(this))
        }

        findViewById<CheckBox>(R.id.game_helper_enemy).apply {
            isChecked = GameHelperSwitches.getEnemyStatus() == 1
            setOnCheckedChangeListener(EnemyAltToggleListener)
        }

    }
    fun updateView(){
        findViewById<CheckBox>(R.id.game_helper_front_middle).apply {
            visibility = View.GONE
            // The listener is removed before isChecked is set, so resyncing from the stored state
            // does not run FrontMiddleCheckListener; the box stays hidden either way.
            setOnCheckedChangeListener(null)
            isChecked = GameHelperSwitches.isFrontMiddle()
            setOnCheckedChangeListener(FrontMiddleCheckListener(this))
        }

        findViewById<CheckBox>(R.id.game_helper_front_slide).apply {
            visibility = View.GONE
            setOnCheckedChangeListener(null)
            isChecked = GameHelperSwitches.isFrontSlide()
            setOnCheckedChangeListener(FrontSlideCheckListener(this))
        }

        findViewById<CheckBox>(R.id.game_helper_equipment).apply {
            isChecked = GameHelperSwitches.getEquipStatus() == 1 && ScreenShotManager.hasShotPermission()
            // The box can be used when permission is granted or no game process is counted. With
            // no permission and two processes, it is disabled and unchecked.
            isEnabled = ScreenShotManager.hasShotPermission() || GameProcessManager.getProcessCount() < 1
            setOnCheckedChangeListener(ScreenShotPermissionListener(this))
        }
    }
}
