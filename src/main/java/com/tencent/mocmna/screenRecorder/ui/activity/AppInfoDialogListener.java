/*
 * Handles the buttons of a dialog shown by ScreenRecordActivity. The positive button closes the
 * dialog and launches the app whose package name is held in the activity's mAppInfo. The negative
 * button only closes the dialog.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;

import com.tencent.mocmna.utils.AppPackageUtils;

/**
 * 唤起其他应用的监听器。
 */
class AppInfoDialogListener implements OnDialogListener {
    final ScreenRecordActivity activity;
    final CustomDialog dialog;

    AppInfoDialogListener(ScreenRecordActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        AppPackageUtils.launchApp(activity, activity.mAppInfo.getPackageName());
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
    }

    /**
     * A close click does nothing here, and it does not dismiss the dialog either.
     */
    @Override
    public void onCloseClick() {

    }
}
