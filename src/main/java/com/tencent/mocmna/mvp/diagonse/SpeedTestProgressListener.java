/*
 * Receives integer status values from UdpQualityTester and posts each one as a progress update
 * through ProgressNotifier; string messages are ignored.
 */
package com.tencent.mocmna.mvp.diagonse;

import unnamed.UdpQualityTester;

class SpeedTestProgressListener implements UdpQualityTester.LogListener {
    final DiagnosePresenter presenter;

    SpeedTestProgressListener(DiagnosePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void log(int v) {
        presenter.post(new ProgressNotifier(this, v));
    }

    @Override
    public void log(String v) {

    }
}
