/*
 * Handles the confirmation dialog shown before a feature screen opens. The positive button
 * dismisses it, asks FeatureLabActivity to open targetClass, then posts a VpnStopEvent on the app
 * event bus. The negative and close buttons only dismiss.
 */
package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mocmna.application.AppEventBus;

import unnamed.VpnStopEvent;

class EnterActivityDialogListener implements OnDialogListener {
    final FeatureLabActivity activity;
    final CustomDialog dialog;
    /**
     * Raw Class of the screen to open, passed unchanged to enterActivity.
     */
    final Class targetClass ;

    EnterActivityDialogListener(FeatureLabActivity activity, CustomDialog dialog, Class targetClass) {
        this.activity = activity;
        this.dialog = dialog;
        this.targetClass = targetClass;
    }

    @Override
    public void onPositiveClick() {
        // Dismissed first; VpnStopEvent (the running acceleration stops) is posted only after
        // enterActivity returns.
        dialog.dismiss();
        activity.enterActivity(targetClass);
        AppEventBus.getEventBus().post(new VpnStopEvent());
    }

    @Override
    public void onNegtiveClick() {
        // Declining keeps acceleration running, because no VpnStopEvent is posted here.
        dialog.dismiss();
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
    }
}
