/*
 * Forwards each QoS flag result from ProxyQosController as message 25 and keeps the latest value
 * in ReportEntity.sQosFlag.
 */
package com.tencent.mocmna.vpn.service;

import com.tencent.mna.report.ReportEntity;

import org.jetbrains.annotations.NotNull;

import unnamed.ProxyQosController;

/**
 * @package com.tencent.mocmna.vpn.service
 * @Description 监听QosFlag的变化
 */
class QosFlagListener implements ProxyQosController.QosCallback {
    QosFlagListener(CapCapture capture) {
        this.capture = capture;
    }

    final CapCapture capture;

    @Override
    public void onResult(@NotNull String sQosFlag) {
        CapCapture.sendMessage(25, sQosFlag);
        ReportEntity.sQosFlag = sQosFlag;
    }
}
