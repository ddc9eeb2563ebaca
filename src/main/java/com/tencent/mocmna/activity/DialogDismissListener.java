/*
 * Action listener for an ActionDialog tied to MainLoginDialogTask. Confirm and cancel both just
 * dismiss the dialog it was built with, so neither button does anything further.
 */
package com.tencent.mocmna.activity;

import unnamed.ActionDialog;

class DialogDismissListener implements ActionDialog.DialogActionListener {
    final MainLoginDialogTask outer;
    final ActionDialog dialog;

    DialogDismissListener(MainLoginDialogTask outer, ActionDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
