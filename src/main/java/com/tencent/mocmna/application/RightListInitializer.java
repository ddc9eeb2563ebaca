/*
 * Start-up module initializer handed to MnaContext.initModule. When invoked, it logs and then asks
 * RightListViewModel to fetch its data.
 */
package com.tencent.mocmna.application;

import com.tencent.mna.user.right.RightListViewModel;

import kotlin.Unit;

import unnamed.Logger;
import kotlin.jvm.functions.Function0;

class RightListInitializer implements Function0<Unit> {

    final BaseApplication app;

    RightListInitializer(BaseApplication app) {
        this.app = app;
    }

    @Override
    public Unit invoke() {
        Logger.logFatal("Application initCore RightListViewModel");
        RightListViewModel.INSTANCE.fetchData();
        return null;
    }
}
