/*
 * Keeps the per-app enable flag for the pre-download screen and passes toggling, refresh and
 * install on to PreDownloadManager and InstallService. Results come straight from the manager's
 * shared LiveData, so every screen observing it sees the same set.
 */
package com.tencent.mocmna.predownload.ui

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.tencent.mocmna.predownload.result.PreDownloadResult
import com.tencent.mocmna.predownload.result.PreDownloadStates
import java.io.File
import unnamed.InstallService
import unnamed.PreDownloadManager

class PreDownloadViewModel : ViewModel() {

    var appId: String? = null
        set(value) {
            field = value
            // Null is rejected here, and each assignment reloads the stored flag, so appId must be
            // set before toggleEnabled is called.
            enabledData.value = PreDownloadManager.isAppEnabled(value!!)
        }

    val enabledLiveData: LiveData<Boolean>

    val resultsLiveData: LiveData<Set<PreDownloadResult>>

    private val enabledData = MutableLiveData<Boolean>()

    init {
        enabledLiveData = enabledData
        resultsLiveData = PreDownloadManager.preDownloadResultsData
    }

    fun toggleEnabled() {
        val appId = appId!!
        // Decides from the manager's stored state, not from enabledData, then mirrors the new
        // state into enabledData; enabling also calls start2.
        if (PreDownloadManager.isAppEnabled(appId)) {
            PreDownloadManager.disableApp(appId)
            enabledData.value = false
        } else {
            PreDownloadManager.enableApp(appId)
            PreDownloadManager.start2()
            enabledData.value = true
        }
    }

    fun installDownloadedFile(preDownloadResult: PreDownloadResult) {

        val isDownloaded = PreDownloadStates.STATE_DOWNLOADED == preDownloadResult.preDownloadState.state
        assert(isDownloaded)

        InstallService.installApk(File(preDownloadResult.extra))
    }

    fun refreshApps() {
        PreDownloadManager.updatePreDownloadResultsOnStateChange2()
    }

    fun getAppName(appId: String): String {
        // Returns the name from the last matching entry, or an empty string when no app matches.
        return PreDownloadManager.appInfos2.toList().lastOrNull { it.appId == appId }?.appName?:""
    }

}
