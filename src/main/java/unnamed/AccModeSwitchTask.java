/*
 * Runnable queued by postAccModeTask on ThreadManager; it passes the chosen mode to
 * ProxyIpHelper.updateProxyIp with true on a WiFi network type and false on a mobile one. For any
 * other network type run does nothing.
 */
package unnamed;

import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.vpn.VpnStaticVariable;

/**
 * 切换加速模式
 */
final class AccModeSwitchTask implements Runnable
{
    AccModeSwitchTask(int netType, int mode) { this.netType = netType; this.mode = mode; }

    @Override
    public void run()
    {
        if (DeviceInfo.isWiFiNetWork(netType))
        {
            ProxyIpHelper.updateProxyIp(mode, true, VpnStaticVariable.sAccSpeedServiceAppInfo, AccSpeedAppInfoProvider.get(), null);

        }
        else if (DeviceInfo.isMobileNetWork(netType))
        {
            ProxyIpHelper.updateProxyIp(mode, false, VpnStaticVariable.sAccSpeedServiceAppInfo, AccSpeedAppInfoProvider.get(), null);
        }
    }

    private final int netType;
    private final int mode;
}
