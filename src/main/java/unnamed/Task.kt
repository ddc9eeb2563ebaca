package unnamed

/**
 * A step that TaskScheduler.schedule runs after delayTime ms; it tells the callback whether to run
 * again (success) or to end (failure, then onEnd). Tasks are cancelled by tag.
 */
abstract class Task(val tag: String) {
    var delayTime: Int = 0

    abstract fun startTask(callback: ICallback)

    open fun onEnd() {}
}

interface ICallback {
    fun notifyTaskSuccess()

    fun notifyTaskFaied()
}
