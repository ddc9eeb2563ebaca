/*
 * Forwards each dialog button callback to the optional wrapped listener, then dismisses the
 * dialog.
 */
package com.tencent.mocmna.framework

import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener

class DialogListenerWrapper(private val dialog: CustomDialog, private val listener: OnDialogListener?) : OnDialogListener {
    override fun onPositiveClick() {
        listener?.onPositiveClick()
        dialog.dismiss()
        // A positive click also exits the app, after the listener and dismissal.
        MnaContext.exitAPP()
    }

    override fun onNegtiveClick() {
        listener?.onNegtiveClick()
        dialog.dismiss()
    }

    override fun onCloseClick() {
        listener?.onCloseClick()
        dialog.dismiss()
    }
}
