/*
 * Ends the guide activity held by the parent click listener whichever way the dialog is left:
 * positive, negative or close.
 */
package com.tencent.mocmna.base.gamehelper.ui

import com.tencent.mna.lib.ui.dialog.OnDialogListener

class FinishDialogListener internal constructor(private val parent: OpenAssistClickListener) :
    OnDialogListener {
    override fun onPositiveClick() {
        parent.activity.finish()
    }

    override fun onCloseClick() {
        parent.activity.finish()
    }

    override fun onNegtiveClick() {
        parent.activity.finish()
    }
}
