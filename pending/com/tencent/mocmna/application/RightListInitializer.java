package com.tencent.mocmna.application;

import com.tencent.mna.user.right.RightListViewModel;

import kotlin.bh;

import unnamed.Logger;
import unnamed.bxt;

/**
 * Module initializer that starts a RightListViewModel fetch. invoke always returns null, so
 * callers get no value.
 */
class RightListInitializer implements bxt {

    final BaseApplication app;

    RightListInitializer(BaseApplication app) {
        this.app = app;
    }

    @Override
    public bh invoke() {
        Logger.logFatal("Application initCore RightListViewModel");
        RightListViewModel.INSTANCE.fetchData();
        return null;
    }
}
