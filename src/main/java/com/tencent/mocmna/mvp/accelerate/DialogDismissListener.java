/*
 * Timeout callback for a CustomSecondDialog that dismisses the dialog only while the fragment is
 * still added to its activity.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.vpn.ui.CustomSecondDialog;

class DialogDismissListener implements CustomSecondDialog.TimeoutListener {

    final AccelerateFragment fragment;
    final CustomSecondDialog dialog;

    DialogDismissListener(AccelerateFragment fragment, CustomSecondDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onTimeout() {
        // If the fragment has been removed, the dialog is left as it is.
        if (this.fragment.isAdded()) {
            this.dialog.dismiss();
        }
    }
}
