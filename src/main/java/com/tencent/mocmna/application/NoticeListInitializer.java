/*
 * Start-up module initializer handed to MnaContext.initModule. When invoked, it logs and then has
 * NoticeListLiveData load its notices from the database.
 */
package com.tencent.mocmna.application;

import com.tencent.mocmna.notice.NoticeListLiveData;

import kotlin.Unit;

import unnamed.Logger;
import kotlin.jvm.functions.Function0;

class NoticeListInitializer implements Function0<Unit> {

    final BaseApplication app;

    NoticeListInitializer(BaseApplication app) {
        this.app = app;
    }

    @Override
    public Unit invoke() {
        Logger.logFatal("Application initCore NoticeListLiveData");
        NoticeListLiveData.INSTANCE.loadFromDb();
        return null;
    }
}
