/*
 * Forwards a click to the dialog's negative callback, ignored while no listener is set.
 */
package com.tencent.vpn.ui;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CustomSecondDialog dialog;

    NegativeClickListener(CustomSecondDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onNegativeClick();
        }
    }
}
