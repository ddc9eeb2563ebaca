/*
 * Lifecycle hooks for a tips dialog: onShow fades the host activity's whole window to 0.4 alpha,
 * and onDismiss sets it back to 1.
 */
package com.tencent.mocmna.mvp.diagonse;

import android.view.Window;
import android.view.WindowManager;

import com.tencent.vpn.ui.DialogTipsView;

class DialogDimListener implements DialogTipsView.DialogLifeCycleCallbacks {
    final DiagnoseFragment fragment;

    DialogDimListener(DiagnoseFragment diagnoseFragment) {
        this.fragment = diagnoseFragment;
    }

    @Override
    public void onShow() {
        Window window = fragment.getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.4F;
        // Editing the returned params alone changes nothing on screen; setAttributes applies them.
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDismiss() {
        Window window = fragment.getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1F;
        window.setAttributes(layoutParams);
    }
}
