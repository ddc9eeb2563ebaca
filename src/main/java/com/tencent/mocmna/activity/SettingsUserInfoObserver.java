/*
 * Observer that passes each user info value, possibly null, to the settings activity's
 * initUserInfo, either on a change or through a direct updateUserInfo call.
 */
package com.tencent.mocmna.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mna.user.UserInfo;

// Called when user info is initialized or changed.
class SettingsUserInfoObserver implements Observer<UserInfo> {

    private final SettingsActivity activity;

    SettingsUserInfoObserver(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onChanged(@Nullable UserInfo userInfo) {
        updateUserInfo(userInfo);
    }

    public void updateUserInfo(@Nullable UserInfo userInfo) {
        activity.initUserInfo(userInfo);
    }
}
