/*
 * Starts a log upload from QueryActivity. It refuses with a long toast while acceleration is
 * running or when the device is not on WiFi. Otherwise it builds the zip name and path, shows the
 * progress dialog and compresses the logs on a new thread through LogZipTask.
 */
package com.tencent.mocmna.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.io.File;

class UploadLogClickListener implements View.OnClickListener {
    final QueryActivity activity;

    UploadLogClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (VpnStaticVariable.sIsAcc) {
            Toast.makeText(activity, "正在加速中，不能上传", Toast.LENGTH_LONG).show();
            return;
        }

        if (!NetworkUtil.isWifiNet(activity)) {
            Toast.makeText(activity, "请在WIFI下上传", Toast.LENGTH_LONG).show();
            return;
        }

        // The name has the form date_deviceKey_versionNameAndCode.zip, and the zip is written
        // inside the log directory itself.
        final String zipName = DateUtil.getDateENyyyyMMdd() + "_" + MnaContext.INSTANCE.getDeviceKey() +
                "_" + MnaContext.INSTANCE.getVersionNameAndCode() + ".zip";
        final String zipPath = MnaContext.INSTANCE.getLogPath() + File.separator + zipName;
        activity.showUpdateProgressDialog();
        new Thread(new LogZipTask(this, zipPath, zipName)).start();
    }
}
