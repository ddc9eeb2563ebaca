/*
 * Reports a long press on a notice row to the adapter's listener with the holder's current layout
 * position.
 */
package com.tencent.mocmna.notice;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final NoticeActivity.NoticeAdapter adapter;
    final NoticeActivity.NoticeAdapter.ItemViewHolder holder;

    ItemLongClickListener(NoticeActivity.NoticeAdapter adapter, NoticeActivity.NoticeAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = this.holder.getLayoutPosition();
        this.adapter.listener.onItemLongClick(this.holder.itemView, position);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
