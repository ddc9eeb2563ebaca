/*
 * Runs after a delay to dismiss the auto-start dialog if one was given, then finishes the hosting
 * activity; the null check skips finish when the fragment is detached.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.app.Dialog;

import unnamed.Logger;

class DismissDialogRunnable implements Runnable {
    final NotifyDataChangedRunnable parent;
    final Dialog dialog;

    DismissDialogRunnable(NotifyDataChangedRunnable parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Logger.logWarn("mRecycleView.postDelayed");
        if (dialog != null) dialog.dismiss();
        if (parent.fragment.getActivity() != null)
            parent.fragment.getActivity().finish();
    }
}
