/*
 * QQ button handler. It starts a QQ login on the activity first and then calls the subclass hook
 * onQQLoginClick, so the hook runs with both buttons already disabled and the loading dialog
 * shown.
 */
package com.tencent.mocmna.framework.login;

import android.view.View;

import unnamed.Platform;

class QQLoginClickListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    QQLoginClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLogin(Platform.QQ);
        activity.onQQLoginClick(v);
    }
}
