/*
 * Shows the keep-alive H5 page in a web view. onCreate chooses the URL from the navigation-mode
 * extra, and getWebViewFragment then builds a KeepAliveFragment for that URL. Back navigation
 * closes the page outright.
 */
package com.tencent.mocmna.base.keepalive

import android.os.Bundle
import com.zallalia.android.lib.router.annotation.Module
import com.tencent.mna.webview.WebPageActivity
import com.tencent.mocmna.framework.webview.BaseWebviewFragment
import unnamed.KeepAliveHelper
import unnamed.Logger

@Module("keepalive")
class KeepAliveActivity : WebPageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the launcher leaves the extra out, the mode defaults to "1".
        var navigationMode = intent.getStringExtra("key_navigation_mode")
        if (navigationMode == null) {
            navigationMode = 1.toString()
        }
        mURL = KeepAliveHelper.getH5Url(navigationMode)
        Logger.logWarn("KeepAliveActivity mURL:$mURL,navigationMode:$navigationMode")
    }

    override fun getWebViewFragment(): BaseWebviewFragment {
        return KeepAliveFragment.createWithUrl(mURL)
    }

    /**
     * Finishes the activity directly, bypassing any web history navigation the base class may do.
     */
    override fun onBack() {
        finish()
    }

}
