/*
 * Countdown tick for RoleDeathManager: each run dispatches the current reviveCountdown and then
 * decrements it. Once the value is below zero, the task removes itself by RoleDeathManager.NAME.
 */
package unnamed

class ReviveCountdownTask : ScheduledTask() {
    override fun run() {
        RoleDeathManager.run {
            if (reviveCountdown < 0) {
                TaskScheduler.getInstance().removeTask(RoleDeathManager.NAME)
                return
            }
            // Because dispatch comes before the decrement, a start of 2 gives died(2), died(1),
            // revival at 0, and removal on the next tick at -1.
            dispatchRoleState(reviveCountdown)
            logError("$NAME onRoleNewDied  $reviveCountdown")
            reviveCountdown--
        }
    }

    override fun getTaskName(): String {
        return RoleDeathManager.NAME
    }

    override fun getMyInterval(): Int {
        return 2
    }

    override fun getNextEarlyRunTime(): Int {
        return 0
    }
}
