/*
 * Forwards an icon click to the dialog listener's onNegativeClick. It reads the listener at click
 * time and does nothing when it is null.
 */
package com.tencent.vpn.ui;

import android.view.View;

class ConfirmNegativeClickListener implements View.OnClickListener {
   final ConfirmDialog dialog;

   ConfirmNegativeClickListener(ConfirmDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      if(this.dialog.listener != null) {
         this.dialog.listener.onNegativeClick();
      }

   }
}
