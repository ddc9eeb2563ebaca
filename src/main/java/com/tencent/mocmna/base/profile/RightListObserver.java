/*
 * LiveData observer that logs each change and passes the new right list, which may be null, to the
 * fragment's updateRights.
 */
package com.tencent.mocmna.base.profile;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mna.user.right.Right;

import java.util.List;

import unnamed.Logger;

class RightListObserver implements Observer {
  final ProfileFragment fragment;

  RightListObserver(ProfileFragment fragment) {this.fragment = fragment;}

  /**
   * The raw value is cast to List without a check, so a value of any other type throws
   * ClassCastException here.
   */
  @Override public void onChanged(@Nullable Object o) { updateRights((List) o); }

  public void updateRights(@Nullable List<Right> rights) {
    Logger.logWarn("Live:::RightListData fragment onChanged");
    fragment.updateRights(rights);
  }
}
