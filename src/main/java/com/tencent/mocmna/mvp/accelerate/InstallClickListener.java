/*
 * Click handler for the pre-download reminder. It routes to the "AccDownload" page and passes the
 * ready app's id as the only route parameter, "pre_download_app_id".
 */
package com.tencent.mocmna.mvp.accelerate;

import android.view.View;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.predownload.appinfo.AppInfo;

import java.util.HashMap;
import java.util.Map;

class InstallClickListener implements View.OnClickListener {
    final PreDownloadObserver observer;
    final AppInfo appInfo;


    InstallClickListener(PreDownloadObserver observer, AppInfo appInfo) {
        this.observer=observer;
        this.appInfo=appInfo;
    }

    @Override
    public void onClick(View v) {
        // The map holds exactly one entry, so capacity 1 suffices.
        Map<String, String> routeParams = new HashMap<String, String>(1);
        routeParams.put("pre_download_app_id", appInfo.getAppId());
        String key = "AccDownload";
        MnaRouter.INSTANCE.open(key, routeParams);
    }
}
