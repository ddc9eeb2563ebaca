/*
 * Builds a status string for reporting and keeps persisted state between calls through Config.
 * Callers set currentStatus, for example with setCurrentStatusRaw, then call buildReportString,
 * which joins the status and the stored previous start time, stores the new start time and resets
 * the status to 0. The killed flag is written as true on every build, so the next report shows
 * status 3 unless clearSystemKilledFlag runs first.
 */
package unnamed

import com.tencent.mna.ext.Config

object AccStatusReporter {
    /**
     * Read and then reset to STATUS_NORMAL by buildReportString, so a status set earlier is used
     * for exactly one report.
     */
    var currentStatus = 0

    fun buildReportString(currentAccStartTime: String): String {
        val lastAccStartTime = Config.readConfig("KEY_LAST_ACC_TIME", "-1000")
        val isSystemKilled = Config.isSwitchEnabled("KEY_IS_SYSTEM_KILLED", false)
        // If the flag was not cleared since the last build, the status becomes 3 and any value set
        // through setCurrentStatusRaw is discarded.
        currentStatus = if (isSystemKilled) STATUS_SYSTEM_KILLED else currentStatus
        // For example, status 2 with nothing stored yet gives "2_-1000".
        val reportString = currentStatus.toString() + "_" + lastAccStartTime

        Logger.logWarn(
            "currentAccStartTime:" + currentAccStartTime + ",lastAccStartTime:" + lastAccStartTime + ",isSystemKilled:" + isSystemKilled
                    + ",currentStatus:" + currentStatus + ",reportString:" + reportString
        )

        Config.writeConfig("KEY_LAST_ACC_TIME", currentAccStartTime)
        Config.writeConfig("KEY_IS_SYSTEM_KILLED", true)

        currentStatus = STATUS_NORMAL
        return reportString
    }

    fun setCurrentStatusRaw(status: Int) {
        currentStatus = status
    }

    fun clearSystemKilledFlag() {
        Config.writeConfig("KEY_IS_SYSTEM_KILLED", false)
    }

    const val STATUS_NORMAL: Int = 0
    const val STATUS_FOREGROUND: Int = 1
    const val STATUS_BACKGROUND: Int = 2
    const val STATUS_SYSTEM_KILLED: Int = 3
}
