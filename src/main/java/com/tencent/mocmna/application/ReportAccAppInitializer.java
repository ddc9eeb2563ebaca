/*
 * Start-up module initializer handed to MnaContext.initModule. When invoked, it runs
 * AppListManager.syncAppList(true) and then sends the ReportAccApp report, in that order.
 */
package com.tencent.mocmna.application;

import com.tencent.mna.report.ReportAccApp;

import kotlin.Unit;

import unnamed.AppListManager;
import unnamed.Logger;
import kotlin.jvm.functions.Function0;

class ReportAccAppInitializer implements Function0<Unit> {

    final BaseApplication app;

    ReportAccAppInitializer(BaseApplication app) {
        this.app = app;
    }

    @Override
    public Unit invoke() {
        Logger.logFatal("Application initCore NoticeListLiveData");
        AppListManager.INSTANCE.syncAppList(true);
        ReportAccApp.INSTANCE.report();
        return null;
    }
}
