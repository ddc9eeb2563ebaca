/*
 * Acts as the no-argument failure action passed to login; invoking it shows a short toast with the
 * listener's context.
 */
package unnamed

import com.tencent.mna.lib.ui.utils.ToastUtil

class LoginFailureAction(private val parent: LoginClickListener) : () -> Unit {
    override fun invoke() {
        showLoginFailed()
    }

    fun showLoginFailed() {
        ToastUtil.showShort(parent.context, "登录失败，请稍候在「任务中心」重试")
    }
}
