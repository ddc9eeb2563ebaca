/*
 * Click handler for a location-permission prompt. It dismisses the given dialog, then requests
 * fine location permission if the activity lacks it. Otherwise it opens the system location
 * settings, with the result going to the fragment.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.tencent.mna.utils.others.PermissionUtils;

class LocationPermissionClickListener implements View.OnClickListener{

    final Dialog dialog;
    final DualWifiFragment fragment;

    LocationPermissionClickListener(DualWifiFragment dualWifiFragment, Dialog dialog) {
        fragment = dualWifiFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it is closed whichever branch follows.
        dialog.dismiss();
        // Both branches use fragment.getActivity(), so the fragment must still be attached.
        if (!PermissionUtils.verifyPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.doSpecPermissions(fragment.getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    PermissionUtils.DESC_PERMISSION_ACCESS_FINE_LOCATION,
                    1);
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Started from the fragment so its onActivityResult receives REQUEST_CODE_SETTINGS.
            fragment.startActivityForResult(intent, DualWifiFragment.REQUEST_CODE_SETTINGS);
        }
    }
}
