/*
 * A floating info window that shows one line of text at a default position of 100, 600 and treats
 * a quick press as a click.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.content.Context
import android.view.MotionEvent
import android.widget.TextView

import com.tencent.mna.lib.ui.icon.BaseIconView

import unnamed.R

/**
 * 游戏辅助信息悬浮窗
 */
class InfoView(context: Context?) : BaseIconView(context){

    private var mLastDown : Long = 0L
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> mLastDown =System.currentTimeMillis()
                MotionEvent.ACTION_UP -> {
                    // A press counts as a click only if it is released within 500 ms of the down
                    // event. A down at 1000 and an up at 1400 clicks, but an up at 1600 does not.
                    // The event still goes to the base class either way.
                    if(System.currentTimeMillis() - mLastDown < 500){
                        performClick()
                    }
                }
                else  -> {}
            }
        }
        return super.onTouchEvent(event)
    }
    override fun getLayoutId(): Int { return R.layout.com_tencent_mna_game_helper_info }

    override fun getRootId(): Int { return R.id.com_tencent_mna_game_helper_info_layout }

    var content: String
    get() =  findViewById<TextView>(R.id.com_tencent_mna_game_helper_info_content).text.toString()
    set(content) {
        findViewById<TextView>(R.id.com_tencent_mna_game_helper_info_content).text = content
    }

    override fun getDefaultX(): Int { return 100 }

    override fun getDefaultY(): Int { return 600 }
}
