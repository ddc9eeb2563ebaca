/*
 * Click listener that sends any tap on its view to the activity's support back-press handling.
 */
package com.tencent.mocmna.base.profile;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final RightActivity activity;

  BackClickListener(RightActivity activity) {this.activity = activity;}

  @Override public void onClick(View view) { activity.onBackPressedSupport(); }
}
