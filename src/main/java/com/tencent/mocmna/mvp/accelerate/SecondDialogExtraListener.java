package com.tencent.mocmna.mvp.accelerate;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.tencent.vpn.ui.CustomSecondDialog;

import unnamed.Logger;

/**
 * Extra button of the VPN-occupied dialog: closes it and opens the system VPN settings, where the
 * other VPN can be turned off.
 */
class SecondDialogExtraListener implements View.OnClickListener {
    final AccelerateFragment fragment;
    final CustomSecondDialog dialog;

    SecondDialogExtraListener(AccelerateFragment fragment, CustomSecondDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
        } catch (Exception e) {
            Logger.logWarn("open vpn settings failed: " + e);
        }
    }
}
