/*
 * A reusable action that does nothing when invoked.
 */
package com.tencent.mocmna.base.video.kol

object NoOpAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
        //NO OP
    }
}
