/*
 * Runnable queued by startAccTaskAsync that calls ProxyIpHelper.updateProxyIp with its mode and a
 * fixed true argument, reading app info at run time.
 */
package unnamed;

import com.tencent.mocmna.vpn.VpnStaticVariable;

/**
 * 设置Vpn模式后调用加速接口
 *
 */
final class AccModeStartTask implements Runnable
{
    AccModeStartTask(int newAccMode) { this.newAccMode = newAccMode; }

    @Override
    public void run()
    {
        ProxyIpHelper.updateProxyIp(newAccMode, true, VpnStaticVariable.sAccSpeedServiceAppInfo, AccSpeedAppInfoProvider.get(), null);
    }

    private final int newAccMode;
}
