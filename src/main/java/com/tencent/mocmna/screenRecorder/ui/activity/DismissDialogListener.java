/*
 * Click listener that dismisses the dialog passed to its constructor and does nothing else.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
  final ScreenRecordActivity activity;
  final Dialog dialog;

  DismissDialogListener(ScreenRecordActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
