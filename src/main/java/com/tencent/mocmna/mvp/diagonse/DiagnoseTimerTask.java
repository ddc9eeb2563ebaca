/*
 * Timer job that, if the fragment has a presenter and isActive is set, calls
 * DiagnosePresenter.onViewCreated on the Timer's own thread rather than the UI thread.
 */
package com.tencent.mocmna.mvp.diagonse;

import java.util.TimerTask;

import unnamed.Logger;

class DiagnoseTimerTask extends TimerTask {
    final DiagnoseFragment fragment;

    DiagnoseTimerTask(DiagnoseFragment diagnoseFragment) {
        this.fragment = diagnoseFragment;
    }

    @Override
    public void run() {
        if (fragment.getPresenter() == null) {
            return;
        }

        if (fragment.isActive) {
            ((DiagnosePresenter) fragment.getPresenter()).onViewCreated();
            Logger.logDebug("mPresenter Timer startDiagnose ");
        }
    }
}
