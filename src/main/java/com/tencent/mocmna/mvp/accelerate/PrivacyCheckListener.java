/*
 * Keeps four things in step whenever the privacy checkbox changes: the checkbox, the fragment's
 * privacyConfirmed flag, the start button state, and the cached "privacy" value under "user_info".
 */
package com.tencent.mocmna.mvp.accelerate;

import android.widget.CompoundButton;

import com.tencent.mocmna.utils.CacheUtils;

class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AccelerateFragment fragment;

    PrivacyCheckListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.fragment.privacyConfirmed = isChecked;
        // The start button is enabled from the new check state and from whether an app is
        // currently selected.
        this.fragment.updateStartButton(isChecked,
                this.fragment.currentApp != null, 0);
        CacheUtils.putBoolean(
                this.fragment.getActivity(), "user_info", "privacy", isChecked);
    }
}
