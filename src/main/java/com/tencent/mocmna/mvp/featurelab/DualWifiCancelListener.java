/*
 * Cancel handler for a dialog in the dual Wi-Fi fragment. If the activity lacks fine location
 * permission, it requests that permission. Otherwise it opens the system location settings.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.mna.utils.others.PermissionUtils;

class DualWifiCancelListener implements DialogInterface.OnCancelListener {

    final DualWifiFragment fragment;

    DualWifiCancelListener(DualWifiFragment dualWifiFragment) {
        fragment = dualWifiFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The verify and request calls run on the fragment's activity, so the fragment must be
        // attached when the dialog is cancelled.
        if (!PermissionUtils.verifyPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.doSpecPermissions(fragment.getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    PermissionUtils.DESC_PERMISSION_ACCESS_FINE_LOCATION,
                    1);
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The activity is started from the fragment rather than the activity, so the result is
            // delivered to the fragment under REQUEST_CODE_SETTINGS.
            fragment.startActivityForResult(intent, DualWifiFragment.REQUEST_CODE_SETTINGS);
        }
    }
}
