/*
 * Runs one network diagnosis for an app id on the calling thread. It fetches the cloud
 * acceleration config and, if errno is nonzero, posts a TaskCallbackRunnable to the presenter and
 * stops. Otherwise it runs the probes in parallel, waits for them and passes their result fields
 * to presenter.evaluateAndReport. Each probe is given the config or a host name at construction,
 * and its fields are read only after the pool has ended.
 */
package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.Logger;

class DiagnoseTask implements Runnable {
    final DiagnosePresenter presenter;
    final String appId;

    DiagnoseTask(DiagnosePresenter presenter, String appId) {
        this.presenter = presenter;
        this.appId = appId;
    }

    @Override
    public void run() {
        // parseInt throws NumberFormatException for a non-numeric appId, and nothing in run
        // catches it.
        AccConfigFromCloud accConf = AccConfigManager.INSTANCE.getAccConf(Integer.parseInt(appId), 0);

        if (accConf.errno != 0) {
            presenter.post(new TaskCallbackRunnable(this));
            return;
        }

        Logger.logWarn("diagnose queryKartin");

        // The network type is read once; the same value picks the tasks and is passed to
        // evaluateAndReport.
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());


        DiagnosePresenter.PingGatewayTask pingGatewayTask = new DiagnosePresenter.PingGatewayTask(accConf);
        DiagnosePresenter.RouterInfoTask routerInfoTask = new DiagnosePresenter.RouterInfoTask(accConf);
        DiagnosePresenter.ExportSpeedTestTask pingTaskBaidu = new DiagnosePresenter.ExportSpeedTestTask("www.baidu.com");
        DiagnosePresenter.ExportSpeedTestTask pingTaskQQ = new DiagnosePresenter.ExportSpeedTestTask("www.login_qq.com");


        ExecutorService threadExecutor;
        // The gateway and router probes run only on Wi-Fi. Each pool is sized to its task
        // count, so all probes start together.
        if (netType == NetworkUtil.NET_TYPE_WIFI) {
            threadExecutor = Executors.newFixedThreadPool(4);
            threadExecutor.execute(pingGatewayTask);
            threadExecutor.execute(routerInfoTask);
            threadExecutor.execute(pingTaskBaidu);
            threadExecutor.execute(pingTaskQQ);
        } else {
            threadExecutor = Executors.newFixedThreadPool(2);
            threadExecutor.execute(pingTaskBaidu);
            threadExecutor.execute(pingTaskQQ);
        }

        // shutdown lets the submitted probes finish but accepts no more, which awaitTermination
        // needs in order to return true.
        threadExecutor.shutdown();

        try {
            // After 20 seconds, shutdownNow interrupts the probes still running, and their result
            // fields are read as they stand.
            if (!threadExecutor.awaitTermination(20, TimeUnit.SECONDS)) {
                try {
                    threadExecutor.shutdownNow();
                } catch (Exception e) {
                    // ignore
                }
            }
        } catch (InterruptedException e) {
            try {
                threadExecutor.shutdownNow();
            } catch (Exception e2) {
                // ignore
            }
        }

        // On non-Wi-Fi networks the gateway and router tasks never ran, so their fields hold what
        // their constructors left.
        presenter.evaluateAndReport(netType,
                pingGatewayTask.gatewayPingResult,
                routerInfoTask.getRouterInfo(),
                pingTaskBaidu.avgDelay,
                pingTaskQQ.avgDelay,
                accConf);
    }
}
