/*
 * Wraps an optional OnDialogListener so that every button of a CustomDialog first dismisses the
 * dialog and then calls the wrapped callback. A null listener means a click only dismisses.
 */
package unnamed

import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener

class DialogActionListener internal constructor(
    private val dialog: CustomDialog,
    private val content: String,
    private val listener: OnDialogListener?
) : OnDialogListener {

    override fun onPositiveClick() {
        dialog.dismiss()
        listener?.onPositiveClick()
    }

    override fun onNegtiveClick() {
        dialog.dismiss()
        listener?.onNegtiveClick()
    }

    override fun onCloseClick() {
        dialog.dismiss()
        listener?.onCloseClick()
    }
}
