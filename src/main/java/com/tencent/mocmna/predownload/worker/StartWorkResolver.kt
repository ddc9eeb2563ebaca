/*
 * Links the work future to PreDownloadManager: the completer is wrapped in a WorkDownloadCallback,
 * the download starts with that callback, and cancelling the future runs StopDownloadRunnable.
 */
package com.tencent.mocmna.predownload.worker

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

import unnamed.PreDownloadManager

object StartWorkResolver : CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>): Any? {
        // CallbackToFutureAdapter uses this returned object only as the future's debug label.
        return startDownload(completer)
    }

    internal fun startDownload(completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>): WorkDownloadCallback {
        val workDownloadCallback = WorkDownloadCallback(completer)
        PreDownloadManager.start2(workDownloadCallback)
        completer.addCancellationListener(StopDownloadRunnable, DownloadExecutorHolder.executor)
        return workDownloadCallback
    }
}
