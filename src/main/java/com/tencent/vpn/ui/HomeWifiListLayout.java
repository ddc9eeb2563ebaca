/*
 * Vertical list of Wi-Fi entries built from an inflated row layout, with one holder per row that
 * is reused across refreshes. refreshListData inflates only the rows it lacks, binds data to the
 * first rows and hides the extras. Rows are never removed, so the child count equals the longest
 * list shown so far.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import unnamed.R;
import unnamed.WifiItemData;

public class HomeWifiListLayout extends LinearLayout {

    /**
     * Holders in the order their rows were added, so holder i always belongs to row i.
     */
    protected List<WifiItemViewHolder> mItemViews;
    protected List<WifiItemData> mItemDatas; // 当前显示的Data

    public HomeWifiListLayout(Context context) {
        super(context);
        init();
    }

    public HomeWifiListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeWifiListLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        mItemViews = new Vector<>();
        mItemDatas = new Vector<>();
    }

    public void refreshListData(List<WifiItemData> wifiItemDatas) {
        int size = wifiItemDatas.size();
        // Only grows the pool: with 3 holders and 5 items, rows 3 and 4 are inflated, while with 5
        // holders and 3 items nothing is created.
        if (mItemViews.size() <= size) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = mItemViews.size(); i < size; ++i) {
                View item = inflater.inflate(R.layout.wifi_list_item, this, false);
                WifiItemViewHolder bind = new WifiItemViewHolder(item, i);
                mItemViews.add(bind);
                this.addView(item);
            }
        }
        // Cleared and refilled so it holds exactly the items now on screen, in row order.
        mItemDatas.clear();
        // refresh 之前显示的
        for (int i = 0; i < size; ++i) {
            WifiItemData data = wifiItemDatas.get(i);
            mItemDatas.add(data);
            mItemViews.get(i).bind(data);
        }
        // 隐藏多余的
        for (int i = size; i < mItemViews.size(); ++i) {
            // With 5 holders and 3 items, rows 3 and 4 are set to GONE; bind makes a row visible
            // again when it is reused.
            mItemViews.get(i).hide();
        }

        invalidate();
    }

    /**
     * Keeps the child views of one inflated row so that binding does not look them up again.
     */
    protected static class WifiItemViewHolder {

        int position;
        View view;
        TextView nameView;
        TextView infoView;
        WifiView signalView;


        public WifiItemViewHolder(View view, int position) {
            this.view = view;
            this.signalView = (WifiView) view.findViewById(R.id.wifi_item_signal);
            this.nameView = (TextView) view.findViewById(R.id.wifi_item_name);
            this.infoView = (TextView) view.findViewById(R.id.wifi_item_info);
            this.position = position;
        }

        public void bind(WifiItemData data) {
            view.setVisibility(VISIBLE);
            signalView.setSignalLevel(data.signalLevel);
            nameView.setText(data.name);
            StringBuilder sb = new StringBuilder();
            // A zero or negative average delay or speed counts as no data and shows a placeholder
            // phrase instead of a number.
            if (data.avgDelay <= 0) {
                sb.append("暂无延迟数据，");
            } else {
                sb.append("平均延迟：");
                sb.append(data.avgDelay);
                sb.append("ms，");
            }
            if (data.avgSpeed <= 0f) {
                sb.append("暂无网速数据");
            } else {
                sb.append("平均网速：");
                // Speed is divided by 1024 and shown with one decimal before an MB/s suffix, so
                // 2048 gives 2.0MB/s; the format follows the default locale.
                sb.append(String.format("%.1f", (data.avgSpeed) / 1024f));
                sb.append("MB/s");
            }
            infoView.setText(sb.toString());
        }

        public void hide() {
            view.setVisibility(GONE);
        }
    }
}
