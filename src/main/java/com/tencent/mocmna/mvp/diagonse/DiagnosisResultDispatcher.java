/*
 * Renders a finished network diagnosis onto the page when posted. The view is reset first so
 * earlier results do not linger, then one diagnosis panel is chosen from the network type.
 */
package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.DiagnosisInfo;

/**
 * Redraws the diagnosis page: NET_TYPE_WIFI shows mobile info, NET_TYPE_NONE shows no network,
 * anything else shows Wi-Fi info. The flag and texts are applied in every case.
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
            presenter.view.resetUi();
            // The network type is queried when the runnable runs, not when it was built, so a
            // switch in between changes which panel is shown.
            int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
            if (netType == NetworkUtil.NET_TYPE_WIFI) {
                presenter.view.showMobileDiagnosis(info);
            } else if (netType == NetworkUtil.NET_TYPE_NONE) {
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
