/*
 * Click listener that asks the app router to open the "profile" route, with no parameters, each
 * time its view is tapped.
 */
package com.tencent.mocmna.base.profile;

import android.view.View;

import com.tencent.mna.router.MnaRouter;

class ProfileNavClickListener implements View.OnClickListener {
  final RightActivity activity;

  ProfileNavClickListener(RightActivity activity) {this.activity = activity;}

  @Override public void onClick(View view) { MnaRouter.INSTANCE.open("profile"); }
}
