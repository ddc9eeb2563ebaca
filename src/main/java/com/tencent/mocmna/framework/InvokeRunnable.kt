/*
 * Lets a Kotlin function be passed wherever a Runnable is needed.
 */
package com.tencent.mocmna.framework

internal class InvokeRunnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }

}
