/*
 * Looks up the local phone number on the thread running this, then hands it to a SpeedCheckTask
 * posted to the fragment's activity UI thread.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.ui.dialog.LoadingDialog;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.UnicomOrderService;

class DialogUpdateRunnable implements Runnable {

    final AccelerateFragmentClickListener host;
    final LoadingDialog dialog;

    DialogUpdateRunnable(AccelerateFragmentClickListener accelerateFragmentClickListener, LoadingDialog loadingDialog) {
        this.host = accelerateFragmentClickListener;
        this.dialog = loadingDialog;
    }

    @Override
    public void run() {
        String phone = UnicomOrderService.getLocalPhoneNumber(MnaContext.INSTANCE.getApplicationContext());
        // A fragment with no activity gets nothing posted, so the looked-up number is discarded.
        if (host.fragment.getActivity() != null) {
            host.fragment.getActivity().runOnUiThread(new SpeedCheckTask(this, phone));
        }
    }
}
