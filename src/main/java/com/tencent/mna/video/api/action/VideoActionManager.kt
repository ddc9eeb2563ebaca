package com.tencent.mna.video.api.action

import unnamed.Logger

/**
 * Video actions that wait to be sent (for example the watch records of a list); doTask sends them
 * when the user leaves a list.
 */
object VideoActionManager {
    private val tasks = ArrayList<Runnable>()

    @JvmStatic
    fun addTask(task: Runnable) {
        synchronized(tasks) { tasks.add(task) }
    }

    @JvmStatic
    fun doTask() {
        val pending = synchronized(tasks) { ArrayList(tasks).also { tasks.clear() } }
        Logger.logDebug("VideoActionManager doTask: ${pending.size}")
        pending.forEach { it.run() }
    }
}
