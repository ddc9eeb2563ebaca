/*
 * The click counterpart of LocationPermissionCancelListener. It dismisses the prompt, then
 * requests fine location or opens the location settings, depending on whether the permission is
 * held.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tencent.mna.utils.others.PermissionUtils;

class LocationPermissionClickListener implements View.OnClickListener {

    final AccelerateFragment fragment;
    final Dialog dialog;

    LocationPermissionClickListener(AccelerateFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the permission check, so the prompt closes whichever
        // branch runs.
        dialog.dismiss();

        Activity activity = fragment.getActivity();
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        boolean hasLocationPermission = PermissionUtils.verifyPermission(activity, permission);

        // Uses the same request code 1 and SETTING_REQUEST_CODE as the cancel path, so the
        // fragment handles both results the same way.
        if (!hasLocationPermission) {
            String description = PermissionUtils.DESC_PERMISSION_ACCESS_FINE_LOCATION;
            int requestCode = 1;
            PermissionUtils.doSpecPermissions(activity, permission, description, requestCode);
        } else {
            String action = "android.settings.LOCATION_SOURCE_SETTINGS";
            Intent intent = new Intent(action);
            fragment.startActivityForResult(intent, AccelerateFragment.SETTING_REQUEST_CODE);
        }
    }
}
