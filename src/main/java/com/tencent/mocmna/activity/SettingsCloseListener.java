/*
 * Click handler that finishes SettingsActivity, closing the settings screen when the bound view is
 * tapped.
 */
package com.tencent.mocmna.activity;

import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
