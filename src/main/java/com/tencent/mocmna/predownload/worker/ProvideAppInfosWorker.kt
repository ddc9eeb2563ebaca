/*
 * Synchronous WorkManager worker that calls PreDownloadManager.provideAppInfos2 on a background
 * thread and reports success once it returns.
 */
package com.tencent.mocmna.predownload.worker

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import unnamed.PreDownloadManager

class ProvideAppInfosWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        PreDownloadManager.provideAppInfos2()
        return Result.success()
    }
}
