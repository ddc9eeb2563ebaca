/*
 * Posted by refreshInfoTips to copy the current text into the banner, attach the banner at its own
 * location if needed, and fade its background.
 */
package unnamed

internal object InfoShowTask : Runnable {

    override fun run() {
        GameHelperController.infoView?.also {
            it.content = GameHelperController.content
            if (GameHelperController.infoView?.parent == null) {
                GameHelperController.infoView?.apply {
                    GameHelperController.iconManager?.showViewFullScreen(
                        this,
                        it.locationX,
                        it.locationY
                    )
                }
            }
            GameHelperController.fadeInfoBackground()
            // Cancelling the pending hide message first means each show restarts the 10 s timer
            // that UiHandler acts on.
            GameHelperController.uiHandler.removeMessages(GameHelperController.msgWhat)
            GameHelperController.uiHandler.sendEmptyMessageDelayed(
                GameHelperController.msgWhat,
                10000L
            )
        }
    }
}
