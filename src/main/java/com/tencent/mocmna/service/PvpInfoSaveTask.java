/*
 * Forwards one PVP result to the service's listener, then stores it through the app's own content
 * provider, on a ThreadManager thread started by AccSpeedHandler. Nothing happens when the
 * listener or the info is null, so storage depends on a listener being registered. The nine values
 * are inserted as one row under the pvpInfoForExternal path of an authority built from the
 * service's package name.
 */
package com.tencent.mocmna.service;

import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.mocmna.service.entity.PvpInfoForExternal;

import unnamed.Logger;

/**
 * PVP数据保存到本地的任务。
 */
class PvpInfoSaveTask implements Runnable {

    private PvpInfoForExternal info;
    private AccSpeedHandler handler;

    PvpInfoSaveTask(AccSpeedHandler handler, PvpInfoForExternal info) {
        this.handler = handler;
        this.info = info;
    }

    @Override
    public void run() {
        if (handler.service.accSpeedListener != null) {
            try {
                if (info == null) {
                    return;
                }
                Log.i("AccSpeedService:::", "MSG_PVPINFO_FOR_EXTERNAL = " + info.toString());
                // The listener is called before the insert; if it throws RemoteException, the
                // catch skips the insert as well.
                handler.service.accSpeedListener.onPvpInfo(info);
                ContentValues values = new ContentValues();
                values.put("avgDelayPreAcc", info.getAvgDelayPreAcc());
                values.put("avgDelayAfterAcc", info.getAvgDelayAfterAcc());
                values.put("kartinDec", info.getKartinDec());
                values.put("delayListPreAcc", info.getDelayListPreAcc());
                values.put("delayListAfterAcc", info.getDelayListAfterAcc());

                values.put("gameAppid", info.getGameAppid());
                values.put("packageName", info.getPackageName());
                values.put("pvpStartTime", info.getPvpStartTime());
                values.put("pvpEndTime", info.getPvpEndTime());

                // The authority follows the running package name, so the provider must be declared
                // with this same suffix under whatever package the app is built as.
                String authority = handler.service.getPackageName() + ".service.provider.AppDataContentProvider";
                Uri uriPvp = Uri.parse("content://" + authority + "/pvpInfoForExternal");
                // insert returns the Uri the provider gives for the new row, and that Uri is only
                // logged.
                Uri returnUriPvp = handler.service.getContentResolver().insert(uriPvp, values);
                Logger.logWarn("insertUriPvp:" + uriPvp + ",returnUriPvp:" + returnUriPvp);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
