/*
 * Thread body started by updateAccModePara for mode 11; it calls prepareNetwork, then queues
 * AccModeStartTask even when preparation returns false, and only logs the result.
 */
package unnamed;

/**
 * 准备网络后启动加速任务
 */
final class PrepareNetworkDualWifiTask implements Runnable
{
    PrepareNetworkDualWifiTask(int newAccMode) { this.newAccMode = newAccMode; }

    @Override
    public void run()
    {
        boolean dual_wifi_res = AccelerateManager.getInstance().prepareNetwork();

        AccModeManager.startAccTaskAsync(newAccMode);
        Logger.logDebug("prepareNetwork dual_wifi_res:" + dual_wifi_res);
    }

    private final int newAccMode;
}
