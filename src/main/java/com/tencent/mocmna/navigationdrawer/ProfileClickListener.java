/*
 * Opens the "profile" route when a logged-in user clicks the drawer header; showUserInfo installs
 * it only in the logged-in branch.
 */
package com.tencent.mocmna.navigationdrawer;

import android.view.View;

import com.tencent.mna.router.MnaRouter;

class ProfileClickListener implements View.OnClickListener {
  final NavigationDrawerFragment fragment;

  ProfileClickListener(NavigationDrawerFragment navigationDrawerFragment) {
    this.fragment = navigationDrawerFragment;
  }

  @Override
  public void onClick(View view) {
    MnaRouter.INSTANCE.open("profile");
  }
}
