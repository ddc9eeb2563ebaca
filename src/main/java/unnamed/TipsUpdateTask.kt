/*
 * Posted by postUpdateTipsNum to pass its count to the tips view's updateNum.
 */
package unnamed

internal class TipsUpdateTask(val num: Int): Runnable {

    override fun run() {
        GameHelperController.tipsView?.updateNum(num)
    }

}
