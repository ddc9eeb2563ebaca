/*
 * When a dialog is cancelled while the current app is the news app configured in RightAccConfig,
 * jumps to that app's download link.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.tencent.mna.lib.utils.IntentUtils;
import com.tencent.mna.user.right.RightAccConfig;

class TencentNewsCancelListener implements DialogInterface.OnCancelListener {
    final AccelerateFragment fragment;

    TencentNewsCancelListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        RightAccConfig rightAccConfig = RightAccConfig.INSTANCE;
        String newsAppId = rightAccConfig.getTencentNewsAccAppid();
        String currentAppId = fragment.currentApp.getAppId();

        // Called on the configured id, so that id must not be null. The current app id may be
        // null, and then the comparison is simply false.
        if (newsAppId.equals(currentAppId)) {
            String newsUrl = "http://news.example/newsDownLoad?refer=biznew&src=11635shouyoujiasuqi&by=dict";
            FragmentActivity activity = fragment.getActivity();
            IntentUtils.jumpToOtherApp(newsUrl, activity);
        }
    }
}
