/*
 * Acts as the no-argument login success action: it opens the verify-code dialog unless
 * FollowRewardManager reports the follow reward as claimed, and in that case it only shows a
 * toast.
 */
package unnamed

import com.tencent.mna.lib.ui.utils.ToastUtil

class LoginSuccessAction(private val parent: LoginClickListener) : () -> Unit {
    override fun invoke() {
        claimFollowReward()
    }

    fun claimFollowReward() {
        if (!FollowRewardManager.isFollowRewardClaimed()) {
            FollowRewardManager.showVerifyCodeDialog(parent.context)
        } else {
            ToastUtil.showShort(parent.context, "关注奖励已领取，可以在「任务中心」点击「我的金币」查看")
        }
    }
}
