/*
 * Runnable posted by DualWifiStartClickListener one second after it shows the start reminder. It
 * dismisses the given dialog, then finishes the fragment's activity and sets the first dual Wi-Fi
 * connection flag.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.app.Dialog;

import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.Logger;

class DelayedFinishRunnable implements Runnable {

    final DualWifiStartClickListener startListener;
    final Dialog dialog;

    DelayedFinishRunnable(DualWifiStartClickListener dualWifiStartClickListener, Dialog dialog) {
        startListener = dualWifiStartClickListener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Logger.logWarn("mRecycleView.postDelayed");
        // A null dialog is tolerated, and the finish step still runs.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The flag is set only when the fragment is still attached to an activity.
        if (startListener.fragment.getActivity() != null) {
            startListener.fragment.getActivity().finish();
            VpnStaticVariable.sIsDualWIFIFirstConnected = true;
        }
    }
}
