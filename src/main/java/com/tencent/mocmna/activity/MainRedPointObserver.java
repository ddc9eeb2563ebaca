/*
 * Observer that refreshes the main activity's title back red point on each change; the
 * RedPointInfo value itself, even null, is not read.
 */
package com.tencent.mocmna.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import unnamed.RedPointInfo;

// Called when there is a new "red point" to be shown.
class MainRedPointObserver implements Observer<RedPointInfo> {

    private final MainActivity activity;

    MainRedPointObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onChanged(@Nullable RedPointInfo redPointInfo) {
        updateRedPoint(redPointInfo);
    }

    public void updateRedPoint(@Nullable RedPointInfo redPointInfo) {
        activity.updateTitleBackRedPoint();
    }

}
