/*
 * Button handler for a CustomDialog on UnicomOlderUserFragment. Every button dismisses the dialog,
 * and the positive button then starts the fragment's invite flow through onInviteClicked.
 */
package com.tencent.mocmna.unicom;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;

class OlderUserDialogListener implements OnDialogListener {

    final UnicomOlderUserFragment fragment;
    final CustomDialog dialog;
    OlderUserDialogListener(UnicomOlderUserFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        fragment.onInviteClicked();
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
    }
}
