package com.tencent.mna;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.framework.base.BaseApplication;

import unnamed.ThreadPools2;

/**
 * The app's Application: on the framework's start it sets up the app's modules.
 * MnaInit.initCore/initExtra (which set up the router among the modules) wait in pending/ for the
 * login manager; until then the router is set up here.
 */
public class MnaApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The first commit's application.BaseApplication (in pending/) starts the handler threads.
        ThreadPools2.initThreads();
        MnaRouter.INSTANCE.initRouter();
    }
}
