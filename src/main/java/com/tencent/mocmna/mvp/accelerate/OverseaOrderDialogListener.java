package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGameInfo;

class OverseaOrderDialogListener implements OnDialogListener {

    final AccelerateFragment fragment;
    final CustomDialog dialog;
    final OverseaGameInfo order;

    OverseaOrderDialogListener(AccelerateFragment fragment, CustomDialog dialog, OverseaGameInfo order) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.order = order;
    }

    @Override
    public void onPositiveClick() {
        // Dismissed before confirming, so the dialog is gone before the helper takes over.
        dialog.dismiss();
        ((AccelerateContract.AcceleratePresenter)fragment.getPresenter()).getOverseaPresenter().onDownloadRetry(order);
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
    }

    /**
     * Close does nothing here: no dismiss and no confirm.
     */
    @Override
    public void onCloseClick() {
    }
}
