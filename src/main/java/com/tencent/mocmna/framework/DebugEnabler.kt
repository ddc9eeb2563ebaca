/*
 * Calling it passes the context and the mode string DEBUG to ModeSwitch.setMode.
 */
package com.tencent.mocmna.framework

import android.content.Context

import unnamed.ModeSwitch

internal class DebugEnabler(private val context: Context) : () -> Unit {
    override fun invoke() {
        enableDebugLog()
    }

    private fun enableDebugLog() {
        ModeSwitch.setMode(context, "DEBUG")
    }

}
