/*
 * Thread body started by updateAccModePara for modes 1 and 2; it calls prepareNetwork, then queues
 * AccModeStartTask whatever the result, which is only logged.
 */
package unnamed;

/**
 * 准备网络后启动加速任务
 */
final class PrepareNetworkIntelliFlowTask implements Runnable
{
    PrepareNetworkIntelliFlowTask(int newAccMode) { this.newAccMode = newAccMode; }

    @Override
    public void run()
    {
        boolean intelli_flow_saving_res = AccelerateManager.getInstance().prepareNetwork();

        AccModeManager.startAccTaskAsync(newAccMode);
        Logger.logDebug("AccModeManager:::" + "prepareNetwork intelli_flow_saving_res:" + intelli_flow_saving_res);
    }

    private final int newAccMode;

}
