package com.tencent.mocmna.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.List;

import unnamed.NoticeInfoDB;

// Called when available notices are got or refreshed.
class MainNoticeObserver implements Observer<List<? extends NoticeInfoDB>> {

    private final MainActivity activity;

    MainNoticeObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * The list, possibly null, is passed on with false as the second argument.
     */
    @Override
    public void onChanged(@Nullable List<? extends NoticeInfoDB> noticeItems) {
        updateNotices(noticeItems);
    }

    /**
     * The wildcard lets callers pass lists of NoticeInfoDB subtypes.
     */
    public void updateNotices(@Nullable List<? extends NoticeInfoDB> noticeItems) {
        activity.updateNotice(noticeItems, false);
    }
}
