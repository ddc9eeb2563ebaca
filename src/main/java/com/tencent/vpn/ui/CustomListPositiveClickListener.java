/*
 * Forwards a positive button click to the dialog listener's onPositiveClick. It reads the listener
 * at click time and ignores the click when it is null.
 */
package com.tencent.vpn.ui;

import android.view.View;

class CustomListPositiveClickListener implements View.OnClickListener {
   final CustomListDialog dialog;

   CustomListPositiveClickListener(CustomListDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      if(this.dialog.listener != null) {
         this.dialog.listener.onPositiveClick();
      }

   }
}
