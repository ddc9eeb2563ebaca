/*
 * Binds an observed AppInfo to the activity's tv_pre_downloaded_hints view. A non-null app makes
 * the view visible, with a hint naming the app and a click that opens its pre-download page; null
 * sets the view to GONE.
 */
package com.tencent.mocmna.predownload.ui

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.TextView

import com.tencent.mocmna.predownload.appinfo.AppInfo

import unnamed.R

class PreDownloadHintObserver(
    internal val activity: PreDownloadObserverActivity
) : Observer<AppInfo> {
    override fun onChanged(appInfo: AppInfo?) = bindHint(appInfo)

    fun bindHint(appInfo: AppInfo?) {
        appInfo?.let {
            activity.findViewById<TextView>(R.id.tv_pre_downloaded_hints).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_pre_downloaded_hints).text = "${appInfo.appName}预下载成功, 点击安装"
            // A fresh listener is set on each non-null change, so a click always carries the
            // latest app.
            activity.findViewById<TextView>(R.id.tv_pre_downloaded_hints).setOnClickListener(PreDownloadHintClickListener(this, appInfo))
        } ?: run {
            activity.findViewById<TextView>(R.id.tv_pre_downloaded_hints).visibility = View.GONE
        }
    }
}
