/*
 * Reacts to a user-action response code. A nonzero errorCode shows a toast that includes the code.
 * On success, an unfinished follow task shows a toast. A finished task opens the follow reward
 * dialog unless rewardUpdated is true, in which case it only shows a toast.
 */
package unnamed

import android.content.Context
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.user.MnaUserInfoCallback

class FollowRewardCallback(private val rewardUpdated: Boolean, private val context: Context) :
    MnaUserInfoCallback.MnaUserActionResponse {
    override fun onResponse(errorCode: Int) {
        if (errorCode == 0) {
            if (FollowRewardManager.isFollowTaskFinished()) {
                if (!rewardUpdated) {
                    FollowRewardManager.showFollowRewardDialog(context)
                } else {
                    ToastUtil.showShort(context, "关注奖励已经更新，可以在「任务中心」查看")
                }
            } else {
                ToastUtil.showShort(context, "尚未关注公众号，请关注后重试")
            }
        } else {
            ToastUtil.showShort(context, "关注信息查询失败($errorCode)，请稍候在「任务中心」重试")
        }
    }
}
