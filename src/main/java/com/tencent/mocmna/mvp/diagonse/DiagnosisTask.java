/*
 * Collects a network diagnosis for one app id and stores it in VpnStaticVariable.sDiagnosisInfo.
 * After fetching the cloud acceleration config, it runs probes on a pool with one thread per
 * probe. On Wi-Fi these are a gateway ping, router info and two website probes; on other networks
 * only the two website probes run. The task fields are then merged through
 * DiagnosePresenter.buildDiagnosisInfo.
 */
package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.DiagnosisInfo;
import unnamed.Logger;

final class DiagnosisTask implements Runnable {
    final String appId;

    DiagnosisTask(String appId) {
        this.appId = appId;
    }

    @Override
    public void run() {
        AccConfigFromCloud accConf = AccConfigManager.INSTANCE.getAccConf(Integer.parseInt(appId), 0);
        // A nonzero errno ends the task with only a log line, leaving sDiagnosisInfo as it was.
        if (accConf.errno != 0) {
            Logger.logFatal("diagnose dgnConfig speed ip error");
            return;
        }
        Logger.logWarn("diagnose queryKartin");
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());

        // All four tasks are built for every network type. On non-Wi-Fi the gateway and router
        // tasks never run, yet their fields are still passed to buildDiagnosisInfo.
        DiagnosePresenter.PingGatewayTask pingGatewayTask = new DiagnosePresenter.PingGatewayTask(accConf);
        DiagnosePresenter.RouterInfoTask routerInfoTask = new DiagnosePresenter.RouterInfoTask(accConf);
        DiagnosePresenter.ExportSpeedTestTask pingWebsiteTask1 = new DiagnosePresenter.ExportSpeedTestTask(WEBSITE_ADDR1);
        DiagnosePresenter.ExportSpeedTestTask pingWebsiteTask2 = new DiagnosePresenter.ExportSpeedTestTask(WEBSITE_ADDR2);
        ExecutorService executor;
        // Wi-Fi gets one thread per task so all four probes run at once. Other types run only the
        // two website pings.
        if (netType == NetworkUtil.NET_TYPE_WIFI) {
            executor = Executors.newFixedThreadPool(4);
            executor.execute(pingGatewayTask);
            executor.execute(routerInfoTask);
            executor.execute(pingWebsiteTask1);
            executor.execute(pingWebsiteTask2);
        } else {
            executor = Executors.newFixedThreadPool(2);
            executor.execute(pingWebsiteTask1);
            executor.execute(pingWebsiteTask2);
        }

        // shutdown lets submitted probes finish while accepting no more, and awaitTermination then
        // blocks this thread for up to 20 seconds.
        executor.shutdown();
        try {
            if (!executor.awaitTermination(20, TimeUnit.SECONDS)) {
                try {
                    // On timeout the probes are interrupted, so the fields read below hold
                    // whatever the slow tasks had set by then.
                    executor.shutdownNow();
                } catch (Exception ignored) {
                }
            }
        } catch (InterruptedException ie) {
            try {
                executor.shutdownNow();
            } catch (Exception ignored) {
            }
        }

        // Results are read only after the pool has ended or been told to stop.
        DiagnosisInfo info = DiagnosePresenter.buildDiagnosisInfo(netType, pingGatewayTask.gatewayPingResult, routerInfoTask.getRouterInfo(),
                pingWebsiteTask1.avgDelay, pingWebsiteTask2.avgDelay, accConf);
        Logger.logWarn("handleDiagnosisInfo:" + info);
        VpnStaticVariable.sDiagnosisInfo = info;
    }

    private static final String WEBSITE_ADDR1 = "www.baidu.com", WEBSITE_ADDR2 = "www.login_qq.com";
}
