/*
 * Click handler that finishes SettingGuideActivity, closing that screen when the bound view is
 * tapped.
 */
package com.tencent.mocmna.activity;

import android.view.View;

class SettingGuideCloseListener implements View.OnClickListener {
    final SettingGuideActivity activity;

    SettingGuideCloseListener(SettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
