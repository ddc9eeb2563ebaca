/*
 * Click listener for the login toolbar's navigation icon; it routes the click to the activity's
 * onBackPressed, so it is handled like the back key.
 */
package com.tencent.mocmna.framework.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    BackClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
