/*
 * Hosts the pre-download screen for one app, chosen by the "pre_download_app_id" extra with
 * ACC_APP_ID as fallback. It turns away callers without router permission, sets up the title bar
 * and hands the app id to a PreDownloadFragment that does the real work.
 */
package com.tencent.mocmna.predownload.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.zallalia.android.lib.router.annotation.Module
import com.tencent.mna.MnaBaseActivityWithAD
import com.tencent.mna.praise.UserPraiseManager
import com.tencent.mna.router.MnaRouter
import unnamed.PreDownloadManager
import unnamed.R

@Module("AccDownload")
class PreDownloadActivity : MnaBaseActivityWithAD() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_download)

        val appId = intent.getStringExtra("pre_download_app_id") ?: PreDownloadMessages.ACC_APP_ID
        // Holds the first matching app info object, not a name; it is null for an unknown id, and
        // the title then falls back to the fixed text.
        val appName = PreDownloadManager.appInfos2.toList().firstOrNull { it.appId == appId }

        when (appId) {
            PreDownloadMessages.ACC_APP_ID -> {
            }
            "1106467070" -> {
            }
        }

        val hasRight = MnaRouter.hasRight(intent)
        // A negative value means no permission: a toast is shown and the activity closes before
        // any view is wired.
        if (hasRight < 0) {
            MnaRouter.showRightToast(hasRight)
            finish()
            return
        }

        findViewById<ImageButton>(R.id.btn_left).setOnClickListener(BackButtonListener(this))
        findViewById<TextView>(R.id.tv_title).text = "${appName?.appName ?: "安装包"}预下载"
        findViewById<ImageButton>(R.id.btn_right).visibility = View.GONE

        // Reuses a fragment already restored into the activity, so a recreated activity does not
        // stack a second one.
        val fragment =
            findFragment(PreDownloadFragment::class.java) ?: PreDownloadFragment.newInstance(appId)

        loadRootFragment(R.id.fl_fragment_container, fragment)

        if (appId == PreDownloadMessages.ACC_APP_ID) {
            UserPraiseManager.onEvent(this, "AccDownload")
        }
    }
}
