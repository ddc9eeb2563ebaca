/*
 * Handles the keep-alive prompt's buttons, and each handler dismisses the dialog first. Accepting
 * opens the keep-alive setting, adding a floating guide window when overlays are allowed and a
 * guide image URL exists. Declining hands off to postLaunchGame.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.text.TextUtils;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.ui.SecondDialog;

import unnamed.OverlayPermissionUtils;
import unnamed.FloatingWindowManager;
import unnamed.KeepAliveHelper;

class KeepAliveDialogListener implements SecondDialog.OnClickBottomListener{
    final AccelerateFragment fragment;
    final SecondDialog dialog;
    KeepAliveDialogListener(AccelerateFragment fragment,SecondDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        if(OverlayPermissionUtils.canDrawOverlays(fragment.getActivity())){
            if(!TextUtils.isEmpty(KeepAliveHelper.getGuideImageUrl())){
                FloatingWindowManager.getInstance(fragment.getContext()).show();
            }
            fragment.openKeepAliveSetting();
        }else{
            // Without overlay permission but with a guide image, the overlay-permission route
            // opens and the setting is not opened here; with no guide image, the setting opens
            // directly.
            if(!TextUtils.isEmpty(KeepAliveHelper.getGuideImageUrl())) {
                MnaRouter.INSTANCE.open("floatingWindowAuth");
            }else {
                fragment.openKeepAliveSetting();
            }
        }
        MnaReportHelper.reportClickEventWithName("keep_alive_diag_yes","-1000");
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
        fragment.postLaunchGame();
        MnaReportHelper.reportClickEventWithName("keep_alive_diag_no","-1000");
    }

    @Override
    public void onCloseClick() {
        // Closing only dismisses: no game launch and no report.
        dialog.dismiss();
    }
}
