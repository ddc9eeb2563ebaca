package com.tencent.vpn.ui;

import android.view.View;

import unnamed.KartinInfo;
import unnamed.R;

class ExpandToggleClickListener implements View.OnClickListener {
    final PersonalKartinInfosTable.KartinInfoAdapter adapter;
    final PersonalKartinInfosTable.KartinInfoAdapter.ViewHolder holder;
    final KartinInfo item;

    ExpandToggleClickListener(PersonalKartinInfosTable.KartinInfoAdapter owner, PersonalKartinInfosTable.KartinInfoAdapter.ViewHolder viewHolder, KartinInfo kartinInfo) {
        adapter = owner;
        holder = viewHolder;
        item = kartinInfo;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed, so INVISIBLE is treated as expanded and gets collapsed.
        // The tag on `more` holds the detail layout while expanded and null otherwise; the
        // adapter's expandedItems keeps the state with the item for the next bind.
        if (holder.detailLayout.getVisibility() == View.GONE) {
            holder.more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            holder.more.setTag(holder.detailLayout);
            holder.detailLayout.setVisibility(View.VISIBLE);
            adapter.expandedItems.add(item);
        } else {
            holder.more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            holder.more.setTag(null);
            holder.detailLayout.setVisibility(View.GONE);
            adapter.expandedItems.remove(item);
        }
    }
}
