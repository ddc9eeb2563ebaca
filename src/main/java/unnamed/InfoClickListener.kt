/*
 * Tapping the info banner launches the game by package and app name through APKUtils, then hides
 * the banner.
 */
package unnamed

import android.app.Activity
import android.view.View

import com.tencent.mna.lib.utils.apk.APKUtils

internal class InfoClickListener(
    private val activity: Activity,
    private val gamePack: String?,
    private val gameAppName: String?
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        APKUtils.startApp(
            activity,
            gamePack, gameAppName
        )
        GameHelperController.hideInfoTips()
    }
}
