/*
 * Turns the verification result code into user feedback: 0 opens the reward dialog, 1003 reports a
 * wrong code, and any other code appears inside a retry message, so 500 shows as "(500)".
 */
package unnamed

import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.user.MnaUserInfoCallback

class VerifyCodeResponse(private val dialogCallback: VerifyCodeCallback) : MnaUserInfoCallback.MnaUserActionResponse {

    override fun onResponse(code: Int) {
        if (code != 0) {
            if (code == 1003) {
                ToastUtil.showShort(dialogCallback.mContext, "验证码错误")
            } else {
                ToastUtil.showShort(dialogCallback.mContext, "关注信息查询失败($code)，请稍候在「任务中心」重试")
            }
        } else {
            FollowRewardManager.showFollowRewardDialog(dialogCallback.mContext)
        }
    }
}
