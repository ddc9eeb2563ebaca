/*
 * Dismisses the given ActionDialog whether the user confirms or cancels it.
 */
package unnamed

class DialogDismissCallback(private val dialog: ActionDialog) :
    ActionDialog.DialogActionListener {
    override fun onConfirm() {
        this.dialog.dismiss()
    }

    override fun onCancel() {
        this.dialog.dismiss()
    }
}
