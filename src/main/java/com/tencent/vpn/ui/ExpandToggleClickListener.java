package com.tencent.vpn.ui;

import android.view.View;

import unnamed.R;

class ExpandToggleClickListener implements View.OnClickListener {
    final PersonalKartinInfosTable.KartinInfoAdapter adapter;
    final PersonalKartinInfosTable.KartinInfoAdapter.ViewHolder holder;

    ExpandToggleClickListener(PersonalKartinInfosTable.KartinInfoAdapter owner, PersonalKartinInfosTable.KartinInfoAdapter.ViewHolder viewHolder) {
        adapter = owner;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed, so INVISIBLE is treated as expanded and gets collapsed.
        // The tag on `more` holds the detail layout while expanded and null otherwise, so it
        // doubles as the expanded marker.
        if (holder.detailLayout.getVisibility() == View.GONE) {
            holder.more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            holder.more.setTag(holder.detailLayout);
            holder.detailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            holder.more.setTag(null);
            holder.detailLayout.setVisibility(View.GONE);
        }
    }
}
