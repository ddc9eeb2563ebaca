/*
 * Opens the app's default login flow through LoginManager when the drawer header is clicked while
 * no user is logged in.
 */
package com.tencent.mocmna.navigationdrawer;

import android.view.View;

import com.tencent.mocmna.framework.login.LoginManager;

class LoginClickListener implements View.OnClickListener {
  final NavigationDrawerFragment fragment;

  LoginClickListener(NavigationDrawerFragment navigationDrawerFragment) {
    this.fragment = navigationDrawerFragment;
  }

  @Override
  public void onClick(View view) {
    LoginManager.INSTANCE.showLoginDefault();
  }
}
