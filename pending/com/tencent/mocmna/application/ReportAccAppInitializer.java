package com.tencent.mocmna.application;

import com.tencent.mna.report.ReportAccApp;

import kotlin.bh;

import unnamed.AppListManager;
import unnamed.Logger;
import unnamed.bxt;

/**
 * Module initializer: syncs the app list (passing true), then reports. The sync comes first.
 * invoke always returns null.
 */
class ReportAccAppInitializer implements bxt {

    final BaseApplication app;

    ReportAccAppInitializer(BaseApplication app) {
        this.app = app;
    }

    @Override
    public bh invoke() {
        Logger.logFatal("Application initCore NoticeListLiveData");
        AppListManager.INSTANCE.syncAppList(true);
        ReportAccApp.INSTANCE.report();
        return null;
    }
}
