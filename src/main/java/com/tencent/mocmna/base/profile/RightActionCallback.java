/*
 * Callback for a user action response. Code 0 makes the right-list view model fetch its data
 * again, and any other code clears all of its rights.
 */
package com.tencent.mocmna.base.profile;

import com.tencent.mna.user.MnaUserInfoCallback;
import com.tencent.mna.user.right.RightListViewModel;

class RightActionCallback implements MnaUserInfoCallback.MnaUserActionResponse {
  final ProfileActivity activity;

  RightActionCallback(ProfileActivity activity) {this.activity = activity;}

  @Override public void onResponse(int i) {
    if (i == 0) {
      RightListViewModel.INSTANCE.fetchData();
    } else {
      RightListViewModel.INSTANCE.clearAllRightList();
    }
  }
}
