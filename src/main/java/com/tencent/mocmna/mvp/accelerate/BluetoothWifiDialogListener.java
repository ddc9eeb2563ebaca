/*
 * Handles the three buttons of a dialog. Each button dismisses the dialog and calls
 * setViewsClickable(true) on the fragment, and only the positive button then opens
 * BluetoothWifiActivity.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.content.Intent;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mocmna.mvp.featurelab.BluetoothWifiActivity;

class BluetoothWifiDialogListener implements OnDialogListener {

    final AccelerateFragment fragment;
    final CustomDialog dialog;

    BluetoothWifiDialogListener(AccelerateFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        fragment.setViewsClickable(true);
        // The intent is built from getActivity(), so the fragment must still be attached when the
        // button is pressed.
        Intent intent = new Intent(fragment.getActivity(), BluetoothWifiActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
        fragment.setViewsClickable(true);
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
        fragment.setViewsClickable(true);
    }
}
