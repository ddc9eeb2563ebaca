package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mocmna.framework.MnaContext;

/**
 * Marks the start of a diagnosis. With no network (type 0) the notice is shown between start and
 * ready.
 */
class DiagnosisStartNotifier implements Runnable {
    final DiagnosePresenter presenter;

    DiagnosisStartNotifier(DiagnosePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.resetUi();
            int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
            if (netType != 4 && netType == 0) {
                presenter.view.showWifiDiagnosis(null);
            }
            presenter.view.onResumeUpdate();
        }
    }
}
