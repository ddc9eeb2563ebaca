/*
 * WX button handler. It starts a WX login on the activity first and then calls the subclass hook
 * onWXLoginClick, so the hook runs with both buttons already disabled and the loading dialog
 * shown.
 */
package com.tencent.mocmna.framework.login;

import android.view.View;

import unnamed.Platform;

class WXLoginClickListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    WXLoginClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLogin(Platform.WX);
        activity.onWXLoginClick(v);
    }
}
