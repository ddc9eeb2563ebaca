/*
 * Pushes a server-chosen flow-saving value into the VPN layer on a background thread, along with
 * the Wi-Fi config's default 4G delay, its speed-diagnose setting and the creating callback's stat
 * parameters.
 */
package unnamed;

import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.ext.Config;
import com.tencent.mnavpncomm.wrapper.VpnComm;

class FlowSavingConfigTask implements Runnable {
    final  FlowSavingResponseCallback owner;
    final  String flowSaving;

    FlowSavingConfigTask(  FlowSavingResponseCallback owner,   String flowSaving) {
        this.owner = owner;
        this.flowSaving = flowSaving;
    }

    @Override
    public void run() {
        // tms is on when its config value, defaulting to 1, is positive.
        VpnComm.setIntelliFlowSavingConfig(AccConfigManager.INSTANCE.getWiFiAccConfig().getDefault4Gdelay(),
            Config.readConfig("tms", 1) > 0, flowSaving,
            AccConfigManager.INSTANCE.getWiFiAccConfig().getWifiSpeedDiagnose(), owner.flowSavingParams);
    }
}
