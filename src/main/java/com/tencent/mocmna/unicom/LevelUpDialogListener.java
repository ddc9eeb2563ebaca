/*
 * Button handler for the level-too-low dialog from UnicomUserFragment.showLevelUpDialog. Every
 * button closes the dialog. Only the positive button then opens the "profile" route through
 * MnaRouter.
 */
package com.tencent.mocmna.unicom;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mna.router.MnaRouter;

class LevelUpDialogListener implements OnDialogListener {
    final UnicomUserFragment fragment;
    final CustomDialog dialog;
    LevelUpDialogListener(UnicomUserFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        MnaRouter.INSTANCE.open("profile");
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
