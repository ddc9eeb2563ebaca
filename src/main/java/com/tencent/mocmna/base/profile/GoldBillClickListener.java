/*
 * Click listener that asks the app router to open the "gold_bill" route, with no parameters, each
 * time its view is tapped.
 */
package com.tencent.mocmna.base.profile;

import android.view.View;

import com.tencent.mna.router.MnaRouter;

class GoldBillClickListener implements View.OnClickListener {
  final ProfileFragment fragment;

  GoldBillClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) { MnaRouter.INSTANCE.open("gold_bill"); }
}
