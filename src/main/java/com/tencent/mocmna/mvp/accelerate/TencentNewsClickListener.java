/*
 * Click handler that closes the dialog and, if the current app is RightAccConfig's configured news
 * app, opens its download link.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.mna.lib.utils.IntentUtils;
import com.tencent.mna.user.right.RightAccConfig;

class TencentNewsClickListener implements View.OnClickListener {
    final AccelerateFragment fragment;
    final Dialog dialog;

    TencentNewsClickListener(AccelerateFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on every click, even when the app ids differ and no jump happens.
        dialog.dismiss();

        String downloadUrl = "http://news.example/newsDownLoad?refer=biznew&src=11635shouyoujiasuqi&by=dict";
        RightAccConfig config = RightAccConfig.INSTANCE;
        String accelerateAppId = config.getTencentNewsAccAppid();

        boolean isAccelerateApp = accelerateAppId.equals(fragment.currentApp.getAppId());
        if (isAccelerateApp) {
            FragmentActivity activity = fragment.getActivity();
            IntentUtils.jumpToOtherApp(downloadUrl, activity);
        }
    }
}
