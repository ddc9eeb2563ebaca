/*
 * Runs when a location prompt dialog is cancelled. It asks for the fine-location permission if it
 * is missing, and otherwise opens the system location settings.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.tencent.mna.utils.others.PermissionUtils;

class LocationPermissionCancelListener implements DialogInterface.OnCancelListener {

    final AccelerateFragment fragment;

    LocationPermissionCancelListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FragmentActivity activity = fragment.getActivity();
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        boolean hasLocationPermission = PermissionUtils.verifyPermission(activity, permission);

        // Without the permission, a request is made with request code 1. With it, the settings
        // screen opens, and its result comes back to the fragment under SETTING_REQUEST_CODE.
        if (!hasLocationPermission) {
            String description = PermissionUtils.DESC_PERMISSION_ACCESS_FINE_LOCATION;
            int requestCode = 1;
            PermissionUtils.doSpecPermissions(activity, permission, description, requestCode);
        } else {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            // Started from the fragment, so the result is delivered to the fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, AccelerateFragment.SETTING_REQUEST_CODE);
        }
    }
}
