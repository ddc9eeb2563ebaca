/*
 * Worker-thread step of the phone-number lookup. It reads the local phone number, then posts a
 * ServiceOrderTask to the UI thread that carries the number and this task, whose dialog that task
 * then dismisses.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.ui.dialog.LoadingDialog;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.UnicomOrderService;

class LoadingTask implements Runnable {
    final QaDialogListener holder;
    final LoadingDialog dialog;

    LoadingTask(QaDialogListener holder, LoadingDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final String localPhoneNumber = UnicomOrderService.getLocalPhoneNumber(MnaContext.INSTANCE.getApplicationContext());
        // If the fragment is detached, nothing is posted and the loading dialog stays open until
        // the user cancels it.
        if (this.holder.fragment.getActivity() != null) {
            this.holder.fragment.getActivity().runOnUiThread(new ServiceOrderTask(this, localPhoneNumber));
        }
    }
}
