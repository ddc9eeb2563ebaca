/*
 * Handles the reply from syncAppList: with any code, accAppList is reloaded from the filtered list
 * and inserted, so the service always ends up with a list, and only the code sent on differs,
 * 10001 when the code is 0 and -10001 otherwise.
 */
package com.tencent.mocmna.service;

import android.util.Log;

import com.tencent.mna.report.ReportEntity;

import unnamed.AppListManager;
import unnamed.HttpResponseCallback;

// Handles the result of the game list request
class GameListCallback implements HttpResponseCallback {
    final GameListRequester requester;

    GameListCallback(GameListRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(int code, String response) {
        // The raw response code is recorded for reports before branching; sGetErrno is set to "0"
        // only on success.
        ReportEntity.sFirstErrno = String.valueOf(code);
        if (code != 0) {
            requester.service.accAppList = AppListManager.INSTANCE.getFilteredAppList();
            requester.service.insertAppList(requester.service.accAppList);
            requester.service.notifyCallbackCode(-10001);
            Log.i("AccSpeedService:::", "requestGameList failed");
        } else {
            requester.service.accAppList = AppListManager.INSTANCE.getFilteredAppList();
            requester.service.insertAppList(requester.service.accAppList);
            ReportEntity.sGetErrno = "0";
            requester.service.notifyCallbackCode(10001);
            Log.i("AccSpeedService:::", "requestGameList success");
        }
    }
}
