package com.tencent.mocmna.camera;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

/**
 * Dialog button that requests the CAMERA permission. The result arrives in the fragment's
 * onRequestPermissionsResult with REQUEST_CAMERA_PERMISSION.
 */
class RequestCameraPermissionClickListener implements DialogInterface.OnClickListener{
    Camera2BasicFragment.ConfirmationDialog dialog;
    Fragment fragment;


    RequestCameraPermissionClickListener(Camera2BasicFragment.ConfirmationDialog dialog, Fragment fragment){
        this.dialog=dialog;
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, Camera2BasicFragment.REQUEST_CAMERA_PERMISSION);
    }
}
