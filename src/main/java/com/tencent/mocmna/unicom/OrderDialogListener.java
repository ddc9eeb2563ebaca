/*
 * Button handler for the first-come dialog from UnicomUserFragment.showFirstComeDialog. Every
 * button dismisses it, and the positive button then opens the same speed-treasure web page as
 * openSpeedTreasure, without a login check.
 */
package com.tencent.mocmna.unicom;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mna.router.MnaRouter;

class OrderDialogListener implements OnDialogListener {
    final UnicomUserFragment fragment;
    final CustomDialog dialog;
    OrderDialogListener(UnicomUserFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        MnaRouter.INSTANCE.openWebPage("https://qos.10010.com:9008/order/netSpeedTreasure?channel=11");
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
