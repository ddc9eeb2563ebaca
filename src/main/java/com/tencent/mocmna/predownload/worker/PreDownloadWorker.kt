/*
 * WorkManager worker whose startWork returns a future completed later. StartWorkResolver starts
 * the download, and WorkDownloadCallback later sets success, failure or retry.
 */
package com.tencent.mocmna.predownload.worker

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture

class PreDownloadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams) {
    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture(StartWorkResolver)
    }
}
