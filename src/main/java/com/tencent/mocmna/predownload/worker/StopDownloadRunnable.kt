/*
 * Stops the pre-download through PreDownloadManager.stop2 on cancellation.
 */
package com.tencent.mocmna.predownload.worker

import unnamed.PreDownloadManager

object StopDownloadRunnable : Runnable {
    override fun run() = PreDownloadManager.stop2()
}
