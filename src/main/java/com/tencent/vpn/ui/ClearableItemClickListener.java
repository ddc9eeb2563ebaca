/*
 * On click, empties the item's text and restores its normal background drawable and its original
 * text color, returning the field to its uncleared look.
 */
package com.tencent.vpn.ui;

import android.view.View;

import unnamed.R;

class ClearableItemClickListener implements View.OnClickListener {
   final ClearableItem item;

   ClearableItemClickListener(ClearableItem item) {
      this.item = item;
   }

   @Override
   public void onClick(View v) {
      this.item.mClearableTv.setText("");
      this.item.mClearableTv.setBackgroundDrawable(this.item.getResources().getDrawable(R.drawable.diagnose_trace_btn_bg_normal));
      this.item.mClearableTv.setTextColor(this.item.mOrigTextColor);
   }
}
