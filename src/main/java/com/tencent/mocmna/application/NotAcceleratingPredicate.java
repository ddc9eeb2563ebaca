/*
 * Predownload gate whose invoke returns true only while VpnStaticVariable.sIsAcc is false; it
 * re-reads the flag on every call.
 */
package com.tencent.mocmna.application;

import com.tencent.mocmna.vpn.VpnStaticVariable;

import kotlin.jvm.functions.Function0;

class NotAcceleratingPredicate implements Function0<Boolean> {

    final BaseApplication app;

    NotAcceleratingPredicate(BaseApplication app) {
        this.app = app;
    }


    @Override
    public Boolean invoke() {
        return !VpnStaticVariable.sIsAcc;
    }
}
