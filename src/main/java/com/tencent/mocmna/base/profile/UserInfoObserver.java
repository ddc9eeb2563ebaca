/*
 * LiveData observer that logs each change and passes the new UserInfo to the fragment's
 * updateUserInfo.
 */
package com.tencent.mocmna.base.profile;

import android.arch.lifecycle.Observer;

import com.tencent.mna.user.UserInfo;

import unnamed.Logger;

class UserInfoObserver implements Observer {
  final ProfileFragment fragment;

  UserInfoObserver(ProfileFragment fragment) {this.fragment = fragment;}

  /**
   * The raw value is cast to UserInfo without a check, so a value of any other type throws
   * ClassCastException here.
   */
  @Override public void onChanged(Object o) {updateUserInfo((UserInfo) o);}

  public void updateUserInfo(UserInfo info) {
    Logger.logWarn("ProfileFragment onChanged");
    fragment.updateUserInfo(info);
  }
}
