/*
 * Confirm-dialog callbacks for starting dual Wi-Fi while another acceleration mode runs. Every
 * button dismisses the dialog first.
 */
package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;

class StartDialogListener implements OnDialogListener {
    final DualWifiStartClickListener startListener;
    final CustomDialog dialog;

    StartDialogListener(DualWifiStartClickListener dualWifiStartClickListener, CustomDialog customDialog) {
        startListener = dualWifiStartClickListener;
        dialog = customDialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        // After confirming, DelayedDismissRunnable finishes the activity one second later on the
        // UI thread and sets the first-connection flag.
        startListener.fragment.deviceRecyclerView.postDelayed(new DelayedDismissRunnable(this), 1000);
    }

    @Override
    public void onNegtiveClick() {
        // Cancelling finishes the activity at once, but only if the fragment is still attached.
        dialog.dismiss();
        if (startListener.fragment.getActivity() != null) {
            startListener.fragment.getActivity().finish();
        }
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
    }
}
