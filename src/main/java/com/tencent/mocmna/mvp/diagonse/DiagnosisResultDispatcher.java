package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.DiagnosisInfo;

/**
 * Redraws the diagnosis page: type 4 shows mobile info, 0 shows no network, anything else shows
 * Wi-Fi info. The flag and texts are applied in every case.
 */
class DiagnosisResultDispatcher implements Runnable {
    final DiagnosePresenter presenter;
    final DiagnosisInfo info;
    final boolean showFlag;
    final String statusText, detailText;

    DiagnosisResultDispatcher(DiagnosePresenter presenter, DiagnosisInfo info, boolean showFlag, String statusText, String detailText) {
        super();
        this.presenter = presenter;
        this.info = info;
        this.showFlag = showFlag;
        this.statusText = statusText;
        this.detailText = detailText;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            // Clears first so panels from an earlier network type don't stay visible.
            presenter.view.resetUi();
            int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
            if (netType == 4) {
                presenter.view.showMobileDiagnosis(info);
            } else if (netType == 0) {
                presenter.view.showWifiDiagnosis(null);
            } else {
                presenter.view.showWifiDiagnosis(info);
            }

            presenter.view.setShowFlag(showFlag);
            presenter.view.setResultText(statusText);
            presenter.view.showMessage(detailText);
        }
    }
}
