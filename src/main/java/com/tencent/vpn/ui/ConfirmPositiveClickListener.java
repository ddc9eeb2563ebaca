/*
 * Forwards a positive button click to the dialog listener's onPositiveClick. It reads the listener
 * when clicked and skips the call when it is null.
 */
package com.tencent.vpn.ui;

import android.view.View;

class ConfirmPositiveClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmPositiveClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(this.dialog.listener != null) {
            this.dialog.listener.onPositiveClick();
        }

    }
}
