/*
 * Asks for confirmation before an image is deleted. A click opens a two-button dialog, and
 * DeleteDialogListener receives both this listener, to reach the activity, and the dialog, to
 * dismiss it.
 */
package com.tencent.mocmna.camera;

import android.view.View;

import com.tencent.mna.lib.ui.dialog.CustomDialog;

import unnamed.R;

class DeleteClickListener implements View.OnClickListener {

    final ImageViewerActivity activity;
    DeleteClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final CustomDialog dialogNew = new CustomDialog(activity);
        dialogNew.setContent(activity.getString(R.string.detele_image))
                .setTitle(activity.getString(R.string.common_reminder_title))
                .setPositive(activity.getString(R.string.detele))
                .setNegtive(activity.getString(R.string.cancel))
                .setSingle(false).setOnClickBottomListener(new DeleteDialogListener(this, dialogNew)).show();
    }
}
