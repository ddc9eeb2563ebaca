/*
 * Supplies ThreadManagerExecutor, which runs the work-cancellation listener.
 */
package com.tencent.mocmna.predownload.worker

import java.util.concurrent.Executor

internal object DownloadExecutorHolder {
    internal val executor: Executor
            get() = ThreadManagerExecutor
}
