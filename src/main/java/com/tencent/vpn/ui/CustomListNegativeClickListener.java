/*
 * Forwards a negative button click to the dialog listener's onNegativeClick. It reads the listener
 * at click time and ignores the click when it is null.
 */
package com.tencent.vpn.ui;

import android.view.View;

class CustomListNegativeClickListener implements View.OnClickListener {
   final CustomListDialog dialog;

   CustomListNegativeClickListener(CustomListDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      if(this.dialog.listener != null) {
         this.dialog.listener.onNegativeClick();
      }

   }
}
