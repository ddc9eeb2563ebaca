/*
 * Handler that copies PersonalFragment.pvpInfos into the table when it receives MSG_UPDATE, which
 * LoadPvpInfosTask sends.
 */
package com.tencent.mocmna.mvp.personal;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final PersonalFragment fragment;

    UpdateHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        // Any other message code, a missing table, or a null or empty list is ignored, and the
        // table keeps its current rows.
        if (msg.what == PersonalFragment.MSG_UPDATE && this.fragment.pvpInfosTable != null && this.fragment.pvpInfos != null && this.fragment.pvpInfos.size() > 0) {
            this.fragment.pvpInfosTable.updatePvpInfos(this.fragment.pvpInfos);
        }
    }
}
