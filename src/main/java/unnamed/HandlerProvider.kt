/*
 * Supplies StatusResetHandler objects as a no-argument function; every call builds a new handler
 * on the looper ThreadManager returns for index 0.
 */
package unnamed

import com.tencent.mna.ext.ThreadManager

object HandlerProvider : Function0<StatusResetHandler>{
    override fun invoke(): StatusResetHandler {
        return createHandler()
    }

    fun createHandler(): StatusResetHandler {
        return StatusResetHandler(ThreadManager.getInstance().getLooper(0))
    }
}
