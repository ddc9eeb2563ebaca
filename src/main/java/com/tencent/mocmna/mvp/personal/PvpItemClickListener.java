/*
 * Item click listener for the PvpInfo table that logs each click and forwards the row position to
 * PersonalFragment's presenterCallback.
 */
package com.tencent.mocmna.mvp.personal;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class PvpItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalFragment fragment;

    PvpItemClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("AppLog", "onItemClick() called with: parent = [" + parent + "], view = [" + view + "], position = [" + position + "], id = [" + id + "]");
        // Position 0 is never forwarded, so a click on the first row only writes the log line.
        if (position != 0) {
            this.fragment.presenterCallback.onPvpInfoSelected(position);
        }
    }
}
