/*
 * On click, opens PreDownloadActivity from the observer's activity and passes the bound app's
 * appId in the "pre_download_app_id" extra.
 */
package com.tencent.mocmna.predownload.ui

import android.content.Intent
import android.view.View

import com.tencent.mocmna.predownload.appinfo.AppInfo

class PreDownloadHintClickListener(
    internal val hintObserver: PreDownloadHintObserver,
    internal val appInfo: AppInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        hintObserver.activity.startActivity(
            Intent(hintObserver.activity, PreDownloadActivity::class.java)
                .putExtra("pre_download_app_id", appInfo.appId)
        )
    }
}
