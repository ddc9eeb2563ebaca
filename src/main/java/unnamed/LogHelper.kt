package unnamed

import android.content.Context

/**
 * Holds the logging set-up that Logger.init hands on once the log file is open.
 */
object LogHelper {
    var debug = false
        private set

    fun init(context: Context, debug: Boolean) {
        this.debug = debug
        Logger.logInfo("log opened for " + context.packageName + ", debug " + debug)
    }
}
