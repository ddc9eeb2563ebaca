/*
 * Toolbar navigation handler that finishes the RiotRegisterActivity it was built with.
 */
package com.tencent.mocmna.rightAcc.ydzyregister;

import android.view.View;

class RiotRegisterBackListener implements View.OnClickListener {
    final RiotRegisterActivity activity;

    RiotRegisterBackListener(RiotRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
