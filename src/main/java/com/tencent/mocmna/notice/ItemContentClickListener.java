/*
 * Handles a tap on a notice row's content by hiding its unread dot and passing the row view,
 * position and notice to the adapter's item listener.
 */
package com.tencent.mocmna.notice;

import android.view.View;


class ItemContentClickListener implements View.OnClickListener {
    final NoticeActivity.NoticeAdapter adapter;
    final NoticeActivity.NoticeAdapter.ItemViewHolder holder;
    final int position;

    ItemContentClickListener(NoticeActivity.NoticeAdapter adapter, NoticeActivity.NoticeAdapter.ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        holder.redDot.setVisibility(View.INVISIBLE);
        // The notice is looked up by the position captured at bind time, while the reported
        // position is the holder's current layout position.
        adapter.listener.onItemClick(this.holder.itemView, position, adapter.items.get(this.position));
    }
}
