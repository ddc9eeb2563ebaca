/*
 * Forwards a click to the dialog's positive callback, ignored while no listener is set.
 */
package com.tencent.vpn.ui;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CustomSecondDialog dialog;

    PositiveClickListener(CustomSecondDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onPositiveClick();
        }
    }
}
