/*
 * Handles the delete-confirmation dialog's buttons. Every button dismisses the dialog, delete and
 * cancel each report a click event, and only delete goes on to remove the image through the
 * activity.
 */
package com.tencent.mocmna.camera;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mna.report.MnaReportHelper;

class DeleteDialogListener implements OnDialogListener {

    final CustomDialog dialog;
    final DeleteClickListener clickListener;

    DeleteDialogListener(DeleteClickListener clickListener, CustomDialog dialog){
        this.clickListener  =clickListener;
        this.dialog = dialog;
    }
    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        // The first argument is the current time in whole seconds; for example, 5250 ms becomes
        // "5". The "-1000" values fill the remaining report fields.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "delete_camera_scan_image_yes", "1",
                "-1000", "-1000", "-1000", "-1000", "-1000");
        clickListener.activity.deleteImage();

    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "delete_camera_scan_image_no", "1",
                "-1000", "-1000", "-1000", "-1000", "-1000");

    }

    @Override
    public void onCloseClick() {
        // Closing the dialog sends no report and deletes nothing.
        dialog.dismiss();
    }
}
