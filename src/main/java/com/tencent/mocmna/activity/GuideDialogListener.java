/*
 * Listener for a CustomDialog on SettingGuideActivity. Positive, negative and close clicks all
 * only dismiss the dialog passed to the constructor, so every button behaves the same.
 */
package com.tencent.mocmna.activity;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;

class GuideDialogListener implements OnDialogListener {
    final SettingGuideActivity activity;
    final CustomDialog dialog;

    GuideDialogListener(SettingGuideActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
    }
}
