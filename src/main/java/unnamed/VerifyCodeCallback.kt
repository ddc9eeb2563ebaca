/*
 * Sends a non-empty typed code to doWechatSubAction with a VerifyCodeResponse that reads mContext
 * back from this callback; closing or cancelling does nothing.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.tencent.mna.lib.ui.debug.InputDialogCallback
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.user.api.UserNetWorkApi

/** 验证码输入回调 */
class VerifyCodeCallback(val mContext: Context) : InputDialogCallback {

    override fun onCloseClick(input: String?) {
    }

    override fun onNegtiveClick(input: String?) {
    }

    override fun onPositiveClick(input: String?) {
        if (!TextUtils.isEmpty(input)) {
            UserNetWorkApi.doWechatSubAction(input!!, VerifyCodeResponse(this))
        } else {
            // Null or empty input gets the same message as server code 1003, without sending a
            // request.
            ToastUtil.showShort(mContext, "验证码错误")
        }
    }
}
