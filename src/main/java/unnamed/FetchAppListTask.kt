package unnamed

/**
 * Fetches the app list from the cloud on a worker thread and answers with the error code (0: done).
 */
class FetchAppListTask(private val callback: HttpResponseCallback?) : Runnable {

    override fun run() {
        val errorCode = AppListManager.syncAppList(false)
        callback?.onResponse(errorCode, "")
    }
}
