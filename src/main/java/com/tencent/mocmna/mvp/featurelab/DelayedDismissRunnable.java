/*
 * Runnable posted by StartDialogListener one second after its confirm button is pressed. It
 * dismisses that listener's dialog if one is set, then finishes the hosting activity and marks the
 * first dual Wi-Fi connection as done.
 */
package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.Logger;

class DelayedDismissRunnable implements Runnable {

    final StartDialogListener parentListener;

    DelayedDismissRunnable(StartDialogListener infoDialogListener) {
        parentListener = infoDialogListener;
    }

    @Override
    public void run() {
        Logger.logWarn("mRecycleView.postDelayed");
        if (parentListener.dialog != null) {
            parentListener.dialog.dismiss();
        }
        // The flag is set only while the fragment still has an activity, so a detached fragment
        // leaves it unchanged.
        if (parentListener.startListener.fragment.getActivity() != null) {
            parentListener.startListener.fragment.getActivity().finish();
            VpnStaticVariable.sIsDualWIFIFirstConnected = true;
        }
    }
}
