/*
 * Handles a tap on a notice row's delete button by hiding the unread dot and passing the row to
 * the adapter listener's delete callback.
 */
package com.tencent.mocmna.notice;

import android.view.View;


class ItemDeleteClickListener implements View.OnClickListener {
    final NoticeActivity.NoticeAdapter adapter;
    final NoticeActivity.NoticeAdapter.ItemViewHolder holder;
    final int position;

    ItemDeleteClickListener(NoticeActivity.NoticeAdapter adapter, NoticeActivity.NoticeAdapter.ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int position = this.holder.getLayoutPosition();
        if (this.holder.redDot != null) {
            this.holder.redDot.setVisibility(View.INVISIBLE);
        }
        // The notice comes from the bind-time position but the layout position is reported, and
        // NoticeItemListener removes by the reported one.
        adapter.listener.onItemDelete(this.holder.itemView, position, adapter.items.get(this.position));
    }
}
