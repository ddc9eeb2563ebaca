/*
 * Mirrors the privacy checkbox into the About activity's bChecked field and into the persisted
 * user_info/privacy flag, and warns with a toast whenever the box is unchecked.
 */
package com.tencent.mocmna.activity;

import android.widget.CompoundButton;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.utils.CacheUtils;

import unnamed.R;

// Privacy agreement checkbox; stores the choice.
class AboutPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final AboutActivity activity;

    AboutPrivacyCheckListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.bChecked = b;
        if (!b) {
            ToastUtil.showShort(activity, activity.getString(R.string.choose_privacy_agreement));
        }
        // Stored for both states, so unchecking also overwrites an earlier true.
        CacheUtils.putBoolean(activity, "user_info", "privacy", b);
    }
}
