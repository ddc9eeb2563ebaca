/*
 * Receives each new notice list and makes it the activity's data: mDatas is replaced, copied into
 * the adapter, and the whole list is redrawn.
 */
package com.tencent.mocmna.notice;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.List;

import unnamed.NoticeInfoDB;

class NoticeDataObserver implements Observer {
    final NoticeActivity activity;

    NoticeDataObserver(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object notices) {
        // The untyped value is cast to a list of NoticeInfoDB without any check.
        updateData((List<? extends NoticeInfoDB>) notices);
    }

    public void updateData(@Nullable List<? extends NoticeInfoDB> notices) {
        activity.mDatas.clear();
        activity.mDatas.addAll(notices);
        activity.mAdapter.setItems(activity.mDatas);
        activity.mAdapter.notifyDataSetChanged();

    }
}
