/*
 * Fills the service's accAppList and reports through notifyCallbackCode. It starts from the
 * visible list; offline, it keeps that list if non-empty or else falls back to the filtered list,
 * inserts it and reports 10001; online, it hands the result to GameListCallback through
 * syncAppList.
 */
package com.tencent.mocmna.service;

import android.util.Log;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.AppListManager;

// Loads the game list; when offline it falls back to the cached or default list
class GameListRequester implements Runnable {
    final AccSpeedService service;

    GameListRequester(AccSpeedService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.i("AccSpeedService:::", "requestGameListFromDgn");
        service.accAppList = AppListManager.INSTANCE.getVisibleAppList();
        final int curNetType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        if (DeviceInfo.isNetWorkOffline(curNetType)) {
            Log.i("AccSpeedService:::", "requestGameList network offline");
            if (service.accAppList != null && service.accAppList.size() > 0) {
                Log.i("AccSpeedService:::", "requestGameList mAccAppInfoList != null");
                service.insertAppList(service.accAppList);
            } else {
                Log.i("AccSpeedService:::", "requestGameList DEFAULT_APPLIST != null");
                service.accAppList = AppListManager.INSTANCE.getFilteredAppList();
                service.insertAppList(service.accAppList);
            }
            // Offline always reports 10001, the same code as an online success, even when the
            // fallback list was used.
            service.notifyCallbackCode(10001);
        } else {
            // Until the callback runs, accAppList holds the visible list read above;
            // GameListCallback replaces it when the response arrives.
            AppListManager.INSTANCE.syncAppList(new GameListCallback(this));
        }
    }
}
