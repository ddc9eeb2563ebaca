/*
 * Observer that forwards each UserInfo update, which may be null, to initUserInfo along with the
 * mode fixed at construction.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mna.user.UserInfo;

import unnamed.Logger;

class UserInfoObserver implements Observer {
  final ScreenRecordActivity activity;
  final int mode;

  UserInfoObserver(ScreenRecordActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onChanged(@Nullable Object data) {
    // The value is cast unchecked, so anything other than a UserInfo or null throws
    // ClassCastException.
    updateUserInfo((UserInfo) data);
  }

  /**
   * 更新用户金币总额
   */
  public void updateUserInfo(@Nullable UserInfo userInfo) {
    Logger.logWarn("updateMyGold onChanged");
    activity.initUserInfo(userInfo, mode);
  }
}
