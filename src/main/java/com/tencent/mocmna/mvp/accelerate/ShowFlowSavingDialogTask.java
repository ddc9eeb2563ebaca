/*
 * Shows the reminder dialog that suggests switching to flow-saving mode, closing any open
 * mode-select dialog first.
 */
package com.tencent.mocmna.mvp.accelerate;

import unnamed.R;

class ShowFlowSavingDialogTask implements Runnable {
    final AccelerateFragment fragment;

    ShowFlowSavingDialogTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final int messageResId = R.string.suggest_to_flow_saving_mode;

        // The mode-select dialog is dismissed first so that the two dialogs do not stack. A null
        // or hidden dialog is left alone.
        if (fragment.modeSelectDialog != null) {
            boolean isAlreadyShowing = fragment.modeSelectDialog.isShowing();
            if (isAlreadyShowing) {
                fragment.modeSelectDialog.dismiss();
            }
        }

        String title = fragment.loadString(R.string.common_reminder_title);
        String message = fragment.loadString(messageResId);
        String positiveButton = fragment.loadString(R.string.switch_mode);
        String negativeButton = fragment.loadString(R.string.cancel);

        // The id DIALOG_SUGGEST_FLOW_SAVING identifies this dialog to showReminderDialog. The
        // remaining arguments, true, -1, "" and 0, are passed unchanged.
        fragment.showReminderDialog(
                title,
                message,
                positiveButton,
                negativeButton,
                AccelerateFragment.DIALOG_SUGGEST_FLOW_SAVING,
                true,
                -1,
                "",
                0
        );
    }
}
