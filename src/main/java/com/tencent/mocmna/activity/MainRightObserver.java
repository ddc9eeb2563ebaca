/*
 * Observer that tells the main activity to refresh its rights on each change; the delivered list,
 * possibly null, is not passed on.
 */
package com.tencent.mocmna.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mna.user.right.Right;

import java.util.List;

// Called when available reward rights are got or refreshed.
class MainRightObserver implements Observer<List<Right>> {

    private final MainActivity activity;

    MainRightObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onChanged(@Nullable List<Right> rights) {
        updateRights(rights);
    }

    public void updateRights(@Nullable List<Right> rights) {
        activity.updateRight();
    }
}
