/*
 * Forwards an icon click to the dialog listener's onNegativeClick, the same callback the negative
 * button uses. Without a listener, nothing happens.
 */
package com.tencent.vpn.ui;

import android.view.View;

class CustomListImageClickListener implements View.OnClickListener {
   final CustomListDialog dialog;

   CustomListImageClickListener(CustomListDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      if(this.dialog.listener != null) {
         this.dialog.listener.onNegativeClick();
      }

   }
}
