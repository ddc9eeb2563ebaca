/*
 * Click handler bound to one row of a deletable list: it removes the item at the captured position
 * from the adapter's list, refreshes the whole list, then passes that row's text and image views
 * to the adapter's delete listener.
 */
package com.tencent.vpn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DeleteItemClickListener implements View.OnClickListener {
    final DeletableAdapter adapter;
    final int position;
    final TextView textView;
    final ImageView imageView;

    DeleteItemClickListener(DeletableAdapter adapter,
                            int position, TextView textView, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();

        if (adapter.listener != null) {
            adapter.listener.onDelete(textView, imageView);
        }
    }
}
