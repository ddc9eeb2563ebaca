/*
 * Handles a user action response: on status 0 it shows the daily reward dialog once per main
 * activity, using the points and coins fixed when the callback was created; other statuses do
 * nothing.
 */
package com.tencent.mocmna.activity;

import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.user.MnaUserInfoCallback;

// Callback when there is user action response (mainly login).
class MainLoginResponseCallback implements MnaUserInfoCallback.MnaUserActionResponse {

    final MainActivity activity;
    final int points;
    final int coins;

    MainLoginResponseCallback(MainActivity mainActivity, int point, int coin) {
        activity = mainActivity;
        points = point;
        coins = coin;
    }

    @Override
    public void onResponse(int status) {
        if (status == 0) {
            if (activity.hasShowLogin) {
                return;
            }
            // Set before the dialog is posted, so a second success response arriving before the
            // dialog appears is skipped too.
            activity.hasShowLogin = true;
            ThreadManager.getInstance().runOnUiThread(new MainLoginDialogTask(this));
        }
    }
}
