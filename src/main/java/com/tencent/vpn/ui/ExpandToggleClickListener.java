/*
 * Toggles whether one list item is expanded when its row is clicked, records the choice in the
 * adapter's shared expandedItems collection and updates the clicked row at once.
 */
package com.tencent.vpn.ui;

import android.view.View;

import unnamed.KartinInfo;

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
        // The adapter's expandedItems holds the state, so the next bind of the item shows it too.
        boolean expand = !adapter.expandedItems.contains(item);
        // Membership is judged by the collection's equality test on KartinInfo, so equal items
        // share one expanded state.
        if (expand) {
            adapter.expandedItems.add(item);
        } else {
            adapter.expandedItems.remove(item);
        }
        adapter.showExpanded(holder, expand);
    }
}
