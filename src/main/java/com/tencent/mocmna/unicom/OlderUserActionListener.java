/*
 * Button handler for a CustomSecondDialog on UnicomOlderUserFragment. Its positive action depends
 * on the action code fixed at construction, and every button dismisses the dialog before anything
 * else.
 */
package com.tencent.mocmna.unicom;

import com.tencent.vpn.ui.CustomSecondDialog;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

class OlderUserActionListener implements CustomSecondDialog.ButtonClickListener {

    final UnicomOlderUserFragment fragment;
    final CustomSecondDialog dialog;
    final int action;

    OlderUserActionListener(UnicomOlderUserFragment fragment, CustomSecondDialog dialog, int action) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        // Action 0 requests the user type and lets TrafficGetCallback open the traffic page.
        // Actions 1 and 2 both start the fragment's invite flow. Any other code does nothing
        // beyond the dismiss.
        switch (action) {
            case 0:
                UnicomUserApi.requestUserType(new TrafficGetCallback(this));
                break;
            case 1:
                fragment.onInviteClicked();
                break;
            case 2:
                fragment.onInviteClicked();
                break;
        }
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }

    @Override
    public void onNeutralClick() {
        dialog.dismiss();
    }
}
