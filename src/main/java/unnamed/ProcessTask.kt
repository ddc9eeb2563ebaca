/*
 * Scheduled tick for GameProcessManager: each run adds one to the shared processCount and passes
 * the new value to every registered listener.
 */
package unnamed

class ProcessTask : ScheduledTask() {
    override fun run() {
        GameProcessManager.run {
            // Counting continues from the value startProcess seeded, so startProcess(0) gives 1 on
            // the first tick.
            processCount += 1
            logWarn("$NAME process $processCount ${listeners.size}")
            for (listener in listeners) {
                listener.onProcess(processCount)
            }
        }
    }

    override fun getTaskName(): String {
        return GameProcessManager.NAME
    }

    override fun getMyInterval(): Int {
        return 2
    }

    override fun getNextEarlyRunTime(): Int {
        return 0
    }
}
