/*
 * Click handler that closes the keep-alive screen by finishing its activity.
 */
package com.tencent.mocmna.activity;

import android.view.View;

class KeepAliveCloseListener implements View.OnClickListener {

    private final KeepAliveActivity activity;

    KeepAliveCloseListener(KeepAliveActivity keepAliveActivity) {
        activity = keepAliveActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
