/*
 * LiveData observer that logs each change and passes the new right list, which may be null, to the
 * activity's updateRightList.
 */
package com.tencent.mocmna.base.profile;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mna.user.right.Right;

import java.util.List;

import unnamed.Logger;

class RightListActivityObserver implements Observer {
  final RightActivity activity;

  RightListActivityObserver(RightActivity activity) {this.activity = activity;}

  /**
   * The raw value is cast to List without a check, so a value of any other type throws
   * ClassCastException here.
   */
  @Override public void onChanged(@Nullable Object o) { updateRightList((List) o); }

  public void updateRightList(@Nullable List<Right> rights) {
    Logger.logWarn("Live:::RightListData fragment onChanged");
    activity.updateRightList(rights);
  }
}
