/*
 * Shows a plain layout and, for as long as this activity lives, feeds
 * PreDownloadManager.pendingAppInfoData changes to a PreDownloadHintObserver bound to it.
 */
package com.tencent.mocmna.predownload.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import unnamed.PreDownloadManager
import unnamed.R

class PreDownloadObserverActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_download_observer)

        PreDownloadManager.pendingAppInfoData.observe(this, PreDownloadHintObserver(this))
    }

}
