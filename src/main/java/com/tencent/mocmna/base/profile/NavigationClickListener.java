package com.tencent.mocmna.base.profile;

import android.view.View;

/**
 * The gold bill's toolbar back button: goes back as the back key does.
 */
class NavigationClickListener implements View.OnClickListener {
  final GoldBillActivity activity;

  NavigationClickListener(GoldBillActivity activity) {this.activity = activity;}

  @Override public void onClick(View view) { activity.onBackPressedSupport(); }
}
