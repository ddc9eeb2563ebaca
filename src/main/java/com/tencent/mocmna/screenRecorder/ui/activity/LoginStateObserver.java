/*
 * Passes user-info changes from LiveData on to the fragment's updateGold, so the gold text follows
 * login changes. A null UserInfo is passed on unchanged and clears the text.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mna.user.UserInfo;

class LoginStateObserver implements Observer<UserInfo> {
    final BandwidthDetectFragment fragment;

    LoginStateObserver(BandwidthDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable UserInfo userInfo) {
        onUserInfoChanged(userInfo);
    }

    public void onUserInfoChanged(@Nullable UserInfo it) {
        this.fragment.updateGold(it);
    }
}
