/*
 * Delayed by fadeInfoBackground, then runs the banner's background transition over 3000 ms.
 */
package unnamed

import android.graphics.drawable.TransitionDrawable

internal class TransitionStartTask(private val trans: TransitionDrawable): Runnable {

    override fun run() {
        trans.startTransition(3000)
    }
}
