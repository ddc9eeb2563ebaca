/*
 * On any click, starts LoginManager.login with success and failure actions that reuse this
 * listener's context.
 */
package unnamed

import android.content.Context
import android.view.View
import com.tencent.mocmna.framework.login.LoginManager

class LoginClickListener(val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginManager.login(LoginSuccessAction(this), LoginFailureAction(this))
    }
}
