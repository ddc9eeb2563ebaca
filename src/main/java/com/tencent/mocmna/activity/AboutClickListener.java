/*
 * Click handler for AboutActivity. It closes the screen only when the activity's bChecked flag is
 * set; otherwise it shows a short toast asking the user to choose the privacy agreement.
 */
package com.tencent.mocmna.activity;

import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;

import unnamed.R;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bChecked) {
            activity.finish();
        } else {
            ToastUtil.showShort(activity,
                    activity.getString(R.string.choose_privacy_agreement));
        }
    }
}
