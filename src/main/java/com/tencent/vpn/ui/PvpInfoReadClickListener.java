/*
 * On click, logs the item's packageId and asks the owning table, through the adapter, to mark that
 * PvpInfo as read.
 */
package com.tencent.vpn.ui;

import android.view.View;

import unnamed.Logger;
import unnamed.PvpInfo;

class PvpInfoReadClickListener implements View.OnClickListener {
    final PersonalPvpInfosTable.PvpInfoAdapter adapter;
    final PvpInfo info;


    PvpInfoReadClickListener(PersonalPvpInfosTable.PvpInfoAdapter owner, PvpInfo pvpInfo) {
        adapter = owner;
        info = pvpInfo;
    }

    @Override
    public void onClick(View v) {
        Logger.logError("pvp data is :" + info.packageId);
        adapter.table.markPvpInfoRead(info);
    }
}
