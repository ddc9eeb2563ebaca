/*
 * Forwards a view click to the owning dialog's listener as the saving-flow mode choice; with no
 * listener set, nothing happens.
 */
package com.tencent.vpn.ui;

import android.view.View;

class SavingFlowModeClickListener implements View.OnClickListener {
    final ModeSelectDialog dialog;

    SavingFlowModeClickListener(ModeSelectDialog owner) {
        dialog = owner;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onSavingFlowModeClick();
        }
    }
}
