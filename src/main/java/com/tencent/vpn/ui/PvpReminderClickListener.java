/*
 * On click, shows the table's reminder dialog with the single Wi-Fi message and one acknowledge
 * button, then reports the click event.
 */
package com.tencent.vpn.ui;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

import unnamed.R;

class PvpReminderClickListener implements View.OnClickListener {
    final PersonalPvpInfosTable.PvpInfoAdapter adapter;


    PvpReminderClickListener(PersonalPvpInfosTable.PvpInfoAdapter owner) {
        adapter = owner;
    }

    @Override
    public void onClick(View v) {
        adapter.table.showCustomSecondDialog(adapter.table.getResources().getString(R.string.common_reminder_title),
                adapter.table.getResources().getString(R.string.single_wifi_reminder_msg),
                adapter.table.getResources().getString(R.string.got_it),
                0);

        // System time is cut to whole seconds before reporting, so 9999 ms becomes "9"; the other
        // fields are fixed values.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "single_wifi_network_bad_pvpdata_click", "1","-1000","-1000","-1000","-1000","-1000");
    }
}
