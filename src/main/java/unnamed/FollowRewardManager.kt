/*
 * Runs the reward flow for following an official account. One dialog walks the user through
 * subscribing, and another takes the verification code that the account replies with.
 * VerifyCodeCallback sends that code, and VerifyCodeResponse calls back into
 * showFollowRewardDialog when the check succeeds. Three readers look up the same mission entry,
 * keyed 1, in the logged-in user's mission map. They differ only in which field they return and
 * what they fall back to when the user, the map or the entry is missing.
 */
package unnamed

import android.content.Context
import com.tencent.mna.lib.ui.debug.DebugTools
import com.tencent.mna.lib.utils.application.WechatOfficialAccount
import com.tencent.mna.user.MnaUser
import com.tencent.mna.user.api.UserNetWorkApi
import com.tencent.mocmna.framework.login.LoginManager

object FollowRewardManager {

    fun showSubscribeDialog(context: Context) {
        isFollowRewardClaimed()
        val wxAccountData = WechatOfficialAccount.WechatOfficialAccountData()
        wxAccountData.mAccountID = "腾讯手游加速器"
        wxAccountData.mAccountTitle = "示例游戏助手"
        wxAccountData.mSubContent = "按照下方流程<font color ='#38ADFF'><b>首次关注</b></font>" +
                "「示例游戏助手」微信公众号后点击「已经关注」即可获得积分和金币奖励。"
        wxAccountData.mResID = R.drawable.qq_sub
        wxAccountData.mOnFinishedClickListener = LoginClickListener(context)
        WechatOfficialAccount.showSubscribe(context, wxAccountData)
    }

    fun showFollowRewardDialog(context: Context) {
        // The same score feeds both lines of the dialog, so a score of 60 reads as "+ 60" points
        // and "+ 60" coins.
        val score = getFollowScore()
        val actionDialog = ActionDialog(context)
        val icon = R.drawable.profile_share_img
        actionDialog.setTitle("关注公众号奖励")
            .setContent("+ $score 积分\n+ $score 金币")
            .setConfirmText("我知道了")
            .setIcon(icon)
            .setListener(DialogDismissCallback(actionDialog))
        actionDialog.show()
    }

    fun refreshUserInfo(context: Context, checkAfter: Boolean) {
        // The self-info request is routed through FollowRewardCallback, which receives checkAfter
        // and the context; what happens with the result is decided there.
        UserNetWorkApi.doUserScoreAction(
            LoginManager.loginRet,
            "getSelfInfo",
            FollowRewardCallback(checkAfter, context)
        )
    }

    internal fun showVerifyCodeDialog(context: Context) {
        val prompt = "<font color ='#38ADFF'><b>首次关注</b></font>公众号后在下方输入公众号回复的关注验证码，并点击验证领取即可领取积分金币奖励"
        DebugTools.showInputDialog(
            context, "关注领奖励", prompt,
            "验证领取", "取消", false, "",
            "请输入验证码", VerifyCodeCallback(context)
        )
    }

    /**
     * Falls back to true when no user, map or entry is present, so a missing record counts as
     * already claimed.
     */
    internal fun isFollowRewardClaimed(): Boolean {
        val userInfo = MnaUser.getLoginUserInfo()
        if (userInfo != null) {
            val missionMap = userInfo.missonStatus
            if (missionMap != null) {
                val taskInfo = missionMap[1]
                if (taskInfo != null) {
                    return taskInfo.isHasFinished
                }
            }
        }
        return true
    }

    private fun getFollowScore(): Int {
        val userInfo = MnaUser.getLoginUserInfo()
        if (userInfo != null) {
            val missionMap = userInfo.missonStatus
            if (missionMap != null) {
                val taskInfo = missionMap[1]
                if (taskInfo != null) {
                    return taskInfo.score
                }
            }
        }
        // 60 is what the reward dialog shows when no mission entry can be read.
        return 60
    }

    fun isFollowTaskFinished(): Boolean {
        val userInfo = MnaUser.getLoginUserInfo()
        if (userInfo != null) {
            val missionMap = userInfo.missonStatus
            if (missionMap != null) {
                val taskInfo = missionMap[1]
                if (taskInfo != null) {
                    return taskInfo.isFinished
                }
            }
        }
        // Unlike isFollowRewardClaimed, missing data here counts as not finished.
        return false
    }
}
