/*
 * Posted by onGameProcess to call reduceNum on the shared tips view.
 */
package unnamed

internal object TipsReduceTask : Runnable {

    override fun run() {
        GameHelperController.tipsView?.reduceNum()
    }
}
