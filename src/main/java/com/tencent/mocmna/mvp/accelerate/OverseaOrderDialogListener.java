/*
 * Button handler for a dialog about an oversea game. The positive button dismisses the dialog and
 * asks the oversea presenter to retry the download of the stored game; the negative button only
 * dismisses it.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGameInfo;

class OverseaOrderDialogListener implements OnDialogListener {

    final AccelerateFragment fragment;
    final CustomDialog dialog;
    final OverseaGameInfo gameInfo;

    OverseaOrderDialogListener(AccelerateFragment fragment, CustomDialog dialog, OverseaGameInfo gameInfo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        ((AccelerateContract.AcceleratePresenter)fragment.getPresenter()).getOverseaPresenter().onDownloadRetry(gameInfo);
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
    }

    /**
     * The close button does nothing, not even dismiss the dialog.
     */
    @Override
    public void onCloseClick() {
    }
}
