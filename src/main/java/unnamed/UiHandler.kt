package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Hides the info tips once the delayed message arrives.
 */
class UiHandler(looper: Looper) : Handler(looper) {

    /**
     * Only msgWhat is handled. This is the hide message InfoShowTask schedules 10 s ahead; all
     * other messages are ignored.
     */
    override fun handleMessage(msg: Message) {
        if (msg.what == GameHelperController.msgWhat) {
            GameHelperController.hideInfoTips()
            GameHelperController.content = ""
        }
    }
}
