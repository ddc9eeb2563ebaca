package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;

/**
 * Marks the start of a diagnosis. With no network (NET_TYPE_NONE) the notice is shown between
 * start and ready.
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
            if (netType == NetworkUtil.NET_TYPE_NONE) {
                presenter.view.showWifiDiagnosis(null);
            }
            presenter.view.onResumeUpdate();
        }
    }
}
