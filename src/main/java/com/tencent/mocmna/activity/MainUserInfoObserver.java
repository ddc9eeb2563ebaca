/*
 * Observer that forwards each user info value, possibly null, straight to the main activity's
 * initUserInfo; updateUserInfo gives the same path for direct calls.
 */
package com.tencent.mocmna.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mna.user.UserInfo;

// Called when user info is initialized or changed.
class MainUserInfoObserver implements Observer<UserInfo> {

    private final MainActivity activity;

    MainUserInfoObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onChanged(@Nullable UserInfo userInfo) {
        updateUserInfo(userInfo);
    }

    public void updateUserInfo(@Nullable UserInfo userInfo) {
        activity.initUserInfo(userInfo);
    }
}
