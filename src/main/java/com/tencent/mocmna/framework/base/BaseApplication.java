package com.tencent.mocmna.framework.base;

import android.app.Application;
import android.os.Process;

import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.utils.device.OSUtils;
import com.tencent.mocmna.framework.DebugEnabler;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.SdkInitializer;
import com.tencent.mocmna.framework.VersionChecker;

import unnamed.Logger;

/**
 * The framework's Application: the process-wide context, the config and SDKs, the version record,
 * debug logging for test builds, and the web views' set-up in the background.
 */
public class BaseApplication extends Application {

    /** 1: same version as last start, 2: updated, 3: first install (VersionChecker). */
    public static int sVersionState;

    @Override
    public void onCreate() {
        super.onCreate();
        MnaContext.setApplicationContext(this);
        String processName = OSUtils.getProcessName(Process.myPid());
        SdkInitializer.INSTANCE.initialize(this);
        sVersionState = VersionChecker.INSTANCE.invoke();
        if (!MnaContext.isOfficial()) {
            MnaContext.initModule(new DebugEnabler(this), false);
        }
        ThreadManager.getInstance().execute(new WebInitRunnable(this, processName, this));
        Logger.logWarn("Application " + processName + " version state " + sVersionState);
    }
}
