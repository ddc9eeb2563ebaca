/*
 * Carries out row actions for the notice list: a tap marks the notice read and hands it to
 * NoticeHelper, a long press shows a toast with the position, and a delete removes the row.
 */
package com.tencent.mocmna.notice;

import android.view.View;
import android.widget.Toast;

import unnamed.NoticeInfoDB;

class NoticeItemListener implements NoticeActivity.ItemActionListener {
    final NoticeActivity activity;

    NoticeItemListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, NoticeInfoDB infos) {
        // The third argument is false here and true on delete; its meaning is decided inside
        // NoticeListLiveData.
        NoticeListLiveData.INSTANCE.setReadState(infos.getMessageID(), true, false);
        NoticeHelper.INSTANCE.handleClick(infos, activity);
        activity.updateListData(infos.getMessageID());

    }

    @Override
    public void onItemLongClick(View view, int position) {
        Toast.makeText(activity.getApplicationContext(), position + " long click", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onItemDelete(View view, int position, NoticeInfoDB infos) {
        // The bounds check uses the reported layout position; when it is out of range nothing is
        // removed, but the list is still set again and redrawn.
        if (activity.mDatas != null && activity.mDatas.size() > position) {
            NoticeListLiveData.INSTANCE.setReadState(infos.getMessageID(), true, true);
            activity.mDatas.remove(position);
        }
        activity.mAdapter.setItems(activity.mDatas);
        activity.mAdapter.notifyDataSetChanged();
    }
}
