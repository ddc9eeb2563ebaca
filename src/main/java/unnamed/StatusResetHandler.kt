/*
 * Handler on the given looper: on a message whose what equals checkMsgWhat, it clears
 * hasStartMatch unless hero selection has started, and it ignores other messages.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.tencent.mna.log.MnaLog

class StatusResetHandler(looper: Looper?) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == CheckTimerManager.checkMsgWhat) {
            // Once hasStartChooseHero is true, the match flag is kept.
            if (!CheckTimerManager.hasStartChooseHero) {
                CheckTimerManager.hasStartMatch = false
                MnaLog.logHelper("30秒后状态清空")
            }
        }
    }
}
