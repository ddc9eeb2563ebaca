/*
 * Click handler that dismisses its dialog and then calls startScreenRecord; unlike
 * GameGuideConfirmListener, it writes no Config flag first.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.app.Dialog;
import android.view.View;

class StartRecordClickListener implements View.OnClickListener {
  final ScreenRecordActivity activity;
  final Dialog dialog;

  StartRecordClickListener(ScreenRecordActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    activity.startScreenRecord();
  }
}
