/*
 * LiveData observer that turns each emitted AppInfo into the fragment's pre-download reminder. A
 * non-null app shows a three-line text (name, pre-download succeeded, tap to install), and tapping
 * it opens installation through InstallClickListener. A null value hides the reminder.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.mocmna.predownload.appinfo.AppInfo;

class PreDownloadObserver implements Observer{
    final AccelerateFragment fragment;
    PreDownloadObserver(AccelerateFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onChanged(@Nullable Object o) {
        // The cast expects the observed data to be an AppInfo or null; any other type throws
        // ClassCastException.
        showPreDownloadResult((AppInfo) o);
    }
    public void showPreDownloadResult(@Nullable AppInfo appInfo) {
        if (appInfo != null) {
            fragment.predownloadReminder.setVisibility(View.VISIBLE);//提示语展示
            String content = appInfo.getAppName() + "\n预下载成功\n点击安装";
            fragment.predownloadReminder.setText(content);
            fragment.predownloadReminder.setOnClickListener(new InstallClickListener(this,appInfo));
        } else {
            fragment.predownloadReminder.setVisibility(View.GONE);
        }
    }
}
