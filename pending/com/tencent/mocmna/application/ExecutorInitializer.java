package com.tencent.mocmna.application;

import kotlin.bh;

import unnamed.Logger;
import unnamed.UnicomOrderDetector;
import unnamed.bxt;

/**
 * Module initializer that starts UnicomOrderDetector. It is the only one passed false to
 * initModule.
 */
class ExecutorInitializer implements bxt {

    final BaseApplication app;

    ExecutorInitializer(BaseApplication app) {
        this.app = app;
    }


    @Override
    public bh invoke() {
        Logger.logFatal("Application initCore GlobalScheduledExecutorTask");
        UnicomOrderDetector.getInstance().start();
        return null;
    }
}
