/*
 * Watches the diagnose test time field and, after each edit, stores the value in seconds under
 * preference_setting when it is between 1 and 3600; only afterTextChanged does any work.
 */
package com.tencent.mocmna.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.utils.CacheUtils;

import unnamed.Logger;

// Validates and stores the diagnose test time input.
class DiagnoseTestTimeWatcher implements TextWatcher {

    private final SettingsActivity activity;

    DiagnoseTestTimeWatcher(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String input = editable != null ? editable.toString() : "";
        // -1 stays when the text is empty or not an integer, so such input is neither saved nor
        // toasted.
        int time = -1;
        if (!TextUtils.isEmpty(input)) {
            try {
                time = Integer.parseInt(input);
            } catch (Exception e) {
                Logger.logError("diagnoseTestTimeEdt input exception:" + e);
            }
        }
        // Zero and negatives are silently ignored; e.g. "4000" shows the toast and keeps the last
        // saved value, while "120" stores 120.
        if (time > 0 && time <= 3600) {
            CacheUtils.putInt(activity,
                    "preference_setting",
                    "preference_diagnose_test_time",
                    Integer.parseInt(input));
        } else if (time > 3600) {
            ToastUtil.showShort(activity, "请输入正确的测速时长，最大时长3600秒，当前输入时长:" + time + "秒");
        }
    }
}
