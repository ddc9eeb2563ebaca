/*
 * Forwards each login-user LiveData change to the fragment's showUserInfo, which treats null or an
 * empty open id as logged out and redraws the header.
 */
package com.tencent.mocmna.navigationdrawer;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mna.user.UserInfo;

class UserInfoObserver implements Observer {
  final NavigationDrawerFragment fragment;

  UserInfoObserver(NavigationDrawerFragment navigationDrawerFragment) {
    this.fragment = navigationDrawerFragment;
  }

  @Override
  public void onChanged(@Nullable Object userInfo) {
    // The Observer is raw, so the value arrives as Object and is cast to UserInfo here.
    updateUser((UserInfo) userInfo);
  }

  public void updateUser(@Nullable UserInfo userInfo) {
    this.fragment.showUserInfo(userInfo);
  }
}
