/*
 * Forwards a click on the base row to the dialog's listener. The listener is read at click time,
 * so nothing happens while none is set.
 */
package com.tencent.vpn.ui;

import android.view.View;

class BaseVipModeClickListener implements View.OnClickListener {
    final ModeSelectDialog dialog;

    BaseVipModeClickListener(ModeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onBaseVipModeClick();
        }
    }
}
