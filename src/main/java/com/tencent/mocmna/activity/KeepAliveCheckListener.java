/*
 * Persists the keep-alive checkbox state under preference_setting/keep_alive_check_status on every
 * change, with no other side effect.
 */
package com.tencent.mocmna.activity;

import android.widget.CompoundButton;

import com.tencent.mocmna.utils.CacheUtils;

class KeepAliveCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final KeepAliveActivity activity;

    KeepAliveCheckListener(KeepAliveActivity keepAliveActivity) {
        activity = keepAliveActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        CacheUtils.putBoolean(activity,
                "preference_setting",
                "keep_alive_check_status",
                b);
    }
}
