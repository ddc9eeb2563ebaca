/*
 * Start-up module initializer handed to MnaContext.initModule. When invoked, it logs and then
 * starts the UnicomOrderDetector singleton.
 */
package com.tencent.mocmna.application;

import kotlin.Unit;

import unnamed.Logger;
import unnamed.UnicomOrderDetector;
import kotlin.jvm.functions.Function0;

class UnicomOrderDetectorInitializer implements Function0<Unit> {

    final BaseApplication app;

    UnicomOrderDetectorInitializer(BaseApplication app) {
        this.app = app;
    }


    @Override
    public Unit invoke() {
        Logger.logFatal("Application initCore GlobalScheduledExecutorTask");
        UnicomOrderDetector.getInstance().start();
        return null;
    }
}
