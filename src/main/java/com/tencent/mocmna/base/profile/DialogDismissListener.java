/*
 * Dialog action listener that dismisses the dialog it holds on both cancel and confirm, so either
 * button only closes the dialog.
 */
package com.tencent.mocmna.base.profile;

import unnamed.ActionDialog;

class DialogDismissListener implements ActionDialog.DialogActionListener {
  final ProfileFragment fragment;
  final ActionDialog    dialog;

  DialogDismissListener(ProfileFragment fragment, ActionDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override public void onCancel() { dialog.dismiss(); }

  @Override public void onConfirm() { dialog.dismiss(); }
}
