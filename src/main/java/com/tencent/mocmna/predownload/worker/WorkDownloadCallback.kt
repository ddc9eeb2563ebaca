/*
 * Settles the worker's future from download events. A pause asks WorkManager to retry; completion
 * or error settle the work only when PreDownloadManager.appInfos2 is empty.
 */
package com.tencent.mocmna.predownload.worker

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

import unnamed.DownloadListenerAdapter
import unnamed.PreDownloadManager

class  WorkDownloadCallback(private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) : DownloadListenerAdapter() {
    override fun onPause() {
        super.onPause()
        completer.set(ListenableWorker.Result.retry())
    }

    override fun onComplete() {
        super.onComplete()
        // While appInfos2 is non-empty, the future stays open for a later event. Only the first
        // set on a completer takes effect.
        if (PreDownloadManager.appInfos2.isEmpty()) {
            completer.set(ListenableWorker.Result.success())
        }
    }

    override fun onError() {
        super.onError()
        if (PreDownloadManager.appInfos2.isEmpty()) {
            completer.set(ListenableWorker.Result.failure())
        }
    }
}
