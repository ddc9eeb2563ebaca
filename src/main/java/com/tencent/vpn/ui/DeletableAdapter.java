/*
 * Adapts a list to rows that each hold a text label and a delete image. Row text comes from each
 * item's toString, and each image gets a DeleteItemClickListener built with the adapter, the
 * position and both views. The adapter's own items field, not ArrayAdapter's stored list, drives
 * getCount and getItem, so setItems swaps what is shown and requests a redraw.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import unnamed.R;

public class DeletableAdapter<T> extends ArrayAdapter<T> {
    private Context context;
    List<T> items;
    private static final int layoutRes = R.layout.inotool_deletable_listview_row;
    OnDeleteListener listener;

    public interface OnDeleteListener {
        public void onDelete(TextView tv, ImageView img);
    }

    public DeletableAdapter(@NonNull Context context, @NonNull List<T> objects) {
        super(context, layoutRes, objects);
        this.context = context;
        items = objects;
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Reuses a recycled row when one is passed in; only new rows are inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutRes, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_dlv);
        tv.setText(items.get(position).toString());
        ImageView img = (ImageView) convertView.findViewById(R.id.img_dlv);
        // Recycled rows get a fresh tag and listener on every call, so both always match the
        // current position.
        img.setTag(position);
        img.setOnClickListener(new DeleteItemClickListener(this, position, tv, img));
        return convertView;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so a row's id changes when items before it are removed.
        return i;
    }
}
