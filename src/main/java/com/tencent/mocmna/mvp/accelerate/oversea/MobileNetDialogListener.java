/*
 * Button handler for the mobile-data warning dialog that DownloadActionListener builds. The
 * positive button dismisses the dialog and retries the download through the presenter. The
 * negative button only dismisses it, and the close button does nothing.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;

class MobileNetDialogListener implements OnDialogListener {
    final DownloadActionListener listener;
    final CustomDialog dialog;

    MobileNetDialogListener(DownloadActionListener listener, CustomDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        this.listener.adapter.view.presenter.onDownloadRetry(this.listener.gameInfo);
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onCloseClick() {
    }
}
