/*
 * Button handler for a table's second dialog: the positive button dismisses the dialog, while the
 * negative and neutral buttons leave it open.
 */
package com.tencent.vpn.ui;

class DialogCloseListener implements CustomSecondDialog.ButtonClickListener {
    final PersonalPvpInfosTable owner;
    final CustomSecondDialog dialog;


    DialogCloseListener(PersonalPvpInfosTable table, CustomSecondDialog secondDialog) {
        owner = table;
        dialog = secondDialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onNeutralClick() {
    }
}
