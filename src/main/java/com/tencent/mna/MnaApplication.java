package com.tencent.mna;

import android.os.Process;

import com.tencent.mna.lib.utils.device.OSUtils;
import com.tencent.mocmna.framework.base.BaseApplication;

/**
 * The app's Application: on the framework's start it sets up the app's modules
 * (MnaInit.initCore: log, router, cloud config, native lib, network, user, video, TTS;
 * MnaInit.initExtra: device info and push for this process).
 */
public class MnaApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MnaInit.INSTANCE.initCore(this);
        // an unreadable name (null) is passed as empty, which XGHelper treats as not the main process
        String processName = OSUtils.getProcessName(Process.myPid());
        MnaInit.INSTANCE.initExtra(this, processName == null ? "" : processName);
    }
}
