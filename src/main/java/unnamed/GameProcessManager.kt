/*
 * Keeps a duplicate-free list of process listeners and a shared counter that ProcessTask
 * increments and broadcasts. startProcess seeds the counter and schedules the task. The task reads
 * listeners and processCount directly through these internal fields. stopProcess unschedules the
 * task by NAME and sets the counter to -1.
 */
package unnamed

object GameProcessManager {

    interface ProcessListener {
        fun onProcess(process: Int)
    }

    //logtag
    internal var NAME = javaClass.name
    //总列表
    internal val listeners = mutableListOf<GameProcessManager.ProcessListener>()
    //计数
    internal var processCount = 0

    fun addListener(listener: ProcessListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            logWarn("$NAME had add")
        }
    }

    fun removeListener(listener: ProcessListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        } else {
            logWarn("$NAME not add")
        }
    }

    fun clearListeners() {
        listeners.clear()
    }
    /**
     * 获取进程计数
     */
    fun getProcessCount(): Int {
        return processCount
    }

    /**
     * 开始进程计时
     */
    fun startProcess(count: Int) {
        processCount = count
        // ProcessTask reports NAME as its task name, so stopProcess can remove it by this same
        // string.
        TaskScheduler.getInstance().addTask(ProcessTask())
    }

    /**
     * 停止进程计时
     */
    fun stopProcess() {
        TaskScheduler.getInstance().removeTask(NAME)
        // A value of -1 keeps getProcessCount from passing PvpMatchCheckTask's "greater than zero"
        // check after a stop.
        processCount = -1
    }


}
