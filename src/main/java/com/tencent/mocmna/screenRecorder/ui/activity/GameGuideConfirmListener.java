/*
 * Dismisses the dialog, stores true under KEY_GAME_IMAGE_QUILTY_GUIDE in Config and then calls
 * startScreenRecord, so the flag is written before recording begins.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.tencent.mna.ext.Config;

class GameGuideConfirmListener implements View.OnClickListener {
  final ScreenRecordActivity activity;
  final Dialog dialog;

  GameGuideConfirmListener(ScreenRecordActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    Config.writeConfig("KEY_GAME_IMAGE_QUILTY_GUIDE", true);
    activity.startScreenRecord();
  }
}
