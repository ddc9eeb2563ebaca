package com.tencent.mocmna.application;

import com.tencent.mocmna.notice.NoticeListLiveData;

import kotlin.bh;

import unnamed.Logger;
import unnamed.bxt;

/**
 * Module initializer that loads notices from the local database. invoke always returns null to its
 * caller.
 */
class NoticeListInitializer implements bxt {

    final BaseApplication app;

    NoticeListInitializer(BaseApplication app) {
        this.app = app;
    }

    @Override
    public bh invoke() {
        Logger.logFatal("Application initCore NoticeListLiveData");
        NoticeListLiveData.INSTANCE.loadFromDb();
        return null;
    }
}
