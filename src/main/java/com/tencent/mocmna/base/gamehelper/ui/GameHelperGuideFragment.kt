/*
 * Builds the cards of the game-helper settings list. Each create method fills one HelperCardData
 * with an icon, title, description and a checked state read from GameHelperSwitches, OKHelper or
 * ScreenShotManager, and buildItems collects them in display order. Every card's listener is
 * wrapped in CheckChangeGuard, so a toggle reaches its real listener only while the master helper
 * switch is on. showPermissionDialog explains the screen-capture permission and hands its buttons
 * to ScreenShotDialogListener.
 */
package com.tencent.mocmna.base.gamehelper.ui

import android.app.Activity
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.Switch

import com.tencent.mna.ext.Config
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mocmna.base.card.CardAdapter
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.card.CardType
import com.tencent.mocmna.base.card.MnaBaseListFragment
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import com.tencent.mocmna.framework.MnaContext
import com.tencent.onekey.OKHelper

import unnamed.GameHelperSwitches
import unnamed.HelperCardData
import unnamed.PlaceholderItem
import unnamed.R

/**
 * 游戏配置页的卡片样式实现
 */
class GameHelperGuideFragment : MnaBaseListFragment() {

    companion object {
        /**
         * The arguments are an empty Bundle, and nothing in this class reads from it.
         */
        fun create(): GameHelperGuideFragment {
            val bundle = Bundle()
            val fragment = GameHelperGuideFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * One data source per fragment instance. getAdapter and getDataSource return this same object,
     * so a refresh triggered from the activity updates the list on screen.
     */
    private val dataSource: GameHelperDataSource = GameHelperDataSource(this)
    fun getDataSource() : GameHelperDataSource{
        return dataSource
    }
    override fun getAdapter(): GameHelperDataSource {
        return dataSource
    }
    override fun getCardIds(): List<Int> {
        return listOf(
           CardType.cardHelperSettings,CardType.cardHelperVoice
        )
    }

    /**
     * Every call creates new card objects and reads the switch states at that moment, so calling
     * it again picks up changes made since; the placeholder is always the last of the nine items.
     */
    internal fun buildItems() : ArrayList<CardItem>{
        val items = arrayListOf<CardItem>()
        items.add(createDeathItem())
        items.add(createEnemyLevelItem())
        items.add(createMatchItem())
        items.add(createPvpItem())
        items.add(createInviteItem())
        items.add(createEconomyItem())
        items.add(createCallItem())
        items.add(createMessageItem())
        items.add(PlaceholderItem())
        return items
    }

    private fun createDeathItem(): HelperCardData {
        val card =  HelperCardData()
        card.iconRes = R.drawable.die
        card.title = "死亡复活倒计时"
        card.desc = "英雄复活时 通过声音和悬浮窗提醒(游戏退后台生效)"
        // Only a stored status of exactly 1 shows as on, and any other value such as 0 or -1 shows
        // off; the enemy, match, game-start and invite cards use the same rule.
        card.checked = GameHelperSwitches.getDiedStatus() == 1
        card.checkedListener= CheckChangeGuard(DiedSwitchCheckListener)
        return card
    }
    private fun createEnemyLevelItem(): HelperCardData {
        val card =  HelperCardData()
        card.iconRes = R.drawable.level
        card.title = "敌方英雄4级"
        card.desc = "敌方英雄达到4级 通过声音提醒"
        card.checked = GameHelperSwitches.getEnemyStatus() == 1
        card.checkedListener=CheckChangeGuard(EnemyToggleListener)
        return card
    }
    private fun createMatchItem(): HelperCardData {
        val card =  HelperCardData()
        card.iconRes = R.drawable.match
        card.title = "匹配成功"
        card.desc = "匹配成功 通过声音和悬浮窗提醒(需队友中使用加速器)"
        card.url = "http://dldir1.qq.com/INO/img/assist/match.html"
        card.checked = GameHelperSwitches.getMatchStatus() == 1
        card.checkedListener=CheckChangeGuard(MatchSwitchCheckListener)
        return card
    }
    private fun createPvpItem(): HelperCardData {
        val card =  HelperCardData()
        card.iconRes = R.drawable.pvp
        card.title = "对局开始"
        card.desc = "进入王者峡谷第一时间通过声音和悬浮窗提醒"
        card.url = "http://dldir1.qq.com/INO/img/assist/loading.html"
        card.checked = GameHelperSwitches.getMainStatus() == 1
        card.checkedListener=CheckChangeGuard(MainSwitchCheckListener)
        return card
    }
    private fun createInviteItem(): HelperCardData {
        val card =  HelperCardData()
        card.iconRes = R.drawable.invite_icon
        card.title = "好友邀请"
        card.desc = "游戏内收到好友邀请时通过声音提醒"
        card.checked = GameHelperSwitches.getInviteStatus() == 1
        card.checkedListener= CheckChangeGuard(InviteToggleListener)
        return card
    }
    private fun createEconomyItem(): HelperCardData {
        val card =  HelperCardData()
        card.iconRes = R.drawable.economy
        card.title = "敌方经济"
        // The interval is read from Config under economyInterval, with 30 as the second argument,
        // when the card is built, so a later config change shows only after the cards are rebuilt.
        card.desc = "敌我经济差，敌方最强英雄经济提醒(需开启本地录制权限)，每${Config.readConfig("economyInterval",30)}秒打开对局页面提醒一次"
        card.url = "http://dldir1.qq.com/INO/img/assist/economy.html"
        // Unlike the other switches, any equip status above -2 counts as on, but only together
        // with the screen-capture permission. Status -1 with permission shows checked, while
        // status 1 without permission shows unchecked.
        card.checked = (GameHelperSwitches.getEquipStatus() > -2) && ScreenShotManager.hasShotPermission()
        card.checkedListener=CheckChangeGuard(ScreenShotSwitchListener(this))
        return card
    }

    //屏幕内容录制权限说明弹窗
    internal fun showPermissionDialog(activity: Activity, s: Switch) {
        // The dialog is built with cancelling turned off and an HTML message that stresses, in
        // blue, that authorisation is needed on every start of the helper. Its buttons go to
        // ScreenShotDialogListener along with the dialog, the activity and the switch s.
        val dialog = CustomDialog(activity)
        dialog.setTitle("装备/金币提醒权限说明")
        val msg =
            "装备/金币提醒需要获取屏幕内容的权限，<font color ='#38ADFF'><b>且后续每次启动游戏辅助均需授权</b></font>。当前手机尚未授权，请点击「点击设置」前往设置！"
        dialog.setHtmlContent(msg)
        dialog.setCancelable(false)
        dialog.setPositive("点击设置")
        dialog.setNegtive("暂不设置")
        dialog.setOnClickBottomListener(ScreenShotDialogListener(dialog, activity, s))
        dialog.show()
    }

    private fun createCallItem(): HelperCardData {
        val card =  HelperCardData()
        card.iconRes = R.drawable.call
        card.title = "电话勿扰"
        card.desc = "屏蔽来电,专心游戏"
        // Comparing with true treats both false and null as unchecked.
        card.checked = OKHelper.getInstance().getIsPBPhone(MnaContext.applicationContext) == true
        card.checkedListener=CheckChangeGuard(PbPhoneSwitchListener(this))
        return card
    }
    private fun createMessageItem(): HelperCardData {
        val card =  HelperCardData()
        card.iconRes = R.drawable.msg
        card.title = "消息勿扰"
        card.desc = "屏蔽消息打扰"
        card.checked = OKHelper.getInstance().getIsPBNofity(MnaContext.applicationContext)  == true
        card.checkedListener=CheckChangeGuard(PbNotifyListener(this))
        return card
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This is the gate for every card toggle. While the master switch is off, the change is undone
     * and the wrapped listener never runs; otherwise the event passes through unchanged.
     * buttonView must be a non-null Switch, or the cast throws.
     */
    private class CheckChangeGuard(val listener: CompoundButton.OnCheckedChangeListener): CompoundButton.OnCheckedChangeListener{
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked:  Boolean){
            if (!GameHelperSwitches.isAllSwitchOn()) {
                val check = buttonView as Switch
                // Turning the checked Switch back off calls this listener again with isChecked
                // false. The master switch is still off, so it sets false again, which fires
                // nothing, and it skips the toast. A tap that turns a card on therefore shows
                // exactly one toast and leaves the card off.
                check.isChecked = false
                if (isChecked) ToastUtil.showShort(check.context, "辅助功能总开关已关闭，请在右上角点击一键开启")
            } else{
                listener.onCheckedChanged(buttonView,isChecked)
            }
        }
    }

}
