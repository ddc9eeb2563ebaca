/*
 * Chooses and switches an integer acceleration mode (0, 1, 2, 7, 8, 9 or 11 in the switching code)
 * from the network type, the dual-WiFi state and the mobile-data switch. computeAccMode derives a
 * mode from device state, and getAccMode applies the choice stored in Config on top of it.
 * hotSwitchMode (after a network change) and switchAccMode (for a requested mode) move from the
 * current mode to a new one. Each accepted change goes through updateAccModePara, which sets
 * static VPN state and, for 1, 2 and 11, starts a thread that prepares the network and then queues
 * AccModeStartTask. Both methods then queue AccModeSwitchTask through postAccModeTask. The class
 * keeps no state of its own.
 */
package unnamed;

import android.content.Context;

import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.DualWifiUtils;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.update.SpecialModelUtils;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

public class AccModeManager
{
    private static final String LOG_PREFIX = "AccModeManager:::";

    /**
     * 根据网络类型和流量开关判断加速模式
     *
     * @param netType          网络类型
     * @param is_wifi_enabled  是否打开wifi开关
     * @return 加速模式
     */
    public static int getAccMode(int netType, boolean is_wifi_enabled, boolean isMobileSwitchOpened)
    {
        // computeAccMode returns 0 only on a mobile network, so a mobile result skips the stored
        // preference entirely.
        int mode = computeAccMode(netType, is_wifi_enabled, isMobileSwitchOpened);
        if (0 == mode)
        {
            return mode;
        }
        // The stored choice defaults to 2 when nothing has been written; any stored value other
        // than 1 and 2 leaves the computed mode untouched.
        int storedWifiMode = Config.readConfig("KEY_LAST_CHOOSE_WIFI_ACC_MODE", 2);
        boolean isAccMobile = isAccModeMobile(mode);
        switch (storedWifiMode)
        {
            case 1:
            case 2:
                // Every computed mode except 7 and 8 is replaced here, including 11. Example: dual
                // WiFi gives 11, the stored choice is 2 and the switch is open, so 2 is returned;
                // with the switch closed and WiFi enabled, 7 is returned instead.
                if(!isAccMobile)
                {
                    if (isMobileSwitchOpened)
                    {
                        mode = storedWifiMode;
                    }
                    else
                    {
                        // With the switch closed only is_wifi_enabled decides, exactly as in
                        // computeAccMode.
                        mode = is_wifi_enabled ? 7 : 8;
                    }
                }
                break;
            default:
                break;
        }

        return mode;
    }

    /**
     * 检查网络类型，判断加速模式，支持双WiFi
     *
     * @param netType          网络类型
     * @param is_wifi_enabled  是否打开wifi开关
     * @return 加速模式
     */
    public static int computeAccMode(int netType, boolean is_wifi_enabled, boolean isMobileSwitchOpened)
    {
        // WiFi yields 11, 1, 2, 7 or 8, a mobile network yields 0 and any other network type
        // yields 1.
        int accMode = 0;
        if (DeviceInfo.isWiFiNetWork(netType))
        {
            boolean isDualWifiPermission = VendorUtils.isModelSurportForBlackShark() && VendorUtils.isDualWifiSupportedForBlackshark(MnaContext.INSTANCE.getApplicationContext());
            // After the negation the flag is false only when both vendor checks above return true.
            isDualWifiPermission = !isDualWifiPermission;
            boolean isDualWifiSupported = DualWifiUtils.isDualWifiSupportedForAsus() || VendorUtils.isDualWifiSupportedForBlackshark(MnaContext.INSTANCE.getApplicationContext());
            boolean isAuxWifi = DualWifiUtils.isWifiEnabledForAsus() || VendorUtils.getDualWifiEnabledStateForBlackshark(MnaContext.INSTANCE.getApplicationContext());
            String wlan1Ip = "";
            // wlan1Ip stays empty unless support, an enabled auxiliary WiFi and a true flag all
            // hold, so the address is read only when the test below needs it.
            if (isDualWifiSupported && isAuxWifi && isDualWifiPermission)
            {
                wlan1Ip = NetworkUtil.getWlan1Ip();
            }
            Logger.logWarn(LOG_PREFIX + "getAccMode isMobileSwitchOpened:" + isMobileSwitchOpened + ",isDualWifiSupportedForAsus:" + isDualWifiSupported
                    + ",wlan1Ip:" + wlan1Ip + "; isAuxWifi = " + (isAuxWifi));

            // Mode 11 needs dual-WiFi support and an enabled auxiliary WiFi, plus either a valid
            // IPv4 on wlan1 or a false flag. Example: supported, auxiliary on, flag true and
            // wlan1Ip empty fails the IPv4 test and falls through to 1, 2, 7 or 8.
            if (isDualWifiSupported && (IpUtils.isValidIpv4Address(wlan1Ip) || !isDualWifiPermission) && isAuxWifi)
            {
                accMode = 11;
            }
            else
            {
                if (!isMobileSwitchOpened)
                {
                    // With the mobile switch closed, only the WiFi-enabled argument picks between
                    // 7 and 8.
                    accMode = is_wifi_enabled ? 7 : 8;
                }
                else
                {
                    // With the switch open the result depends only on the device-model check in
                    // SpecialModelUtils.
                    accMode = SpecialModelUtils.isAsusDevice() ? 1 : 2;
                }
            }
        }
        else if (DeviceInfo.isMobileNetWork(netType))
        {
            accMode = 0;
        }
        else
        {
            accMode = 1;
        }

        return accMode;
    }

    /**
     * 根据当前网络重新选择加速模式
     *
     * @param context          上下文信息
     * @param accMode          当前加速模式
     * @param netType          网络类型
     * @param dt_type          当前加速区域
     * @param cur_wifi_ssid    当前wifi的ssid
     * @return 当前的加速模式
     */
    public static int hotSwitchMode(Context context, int accMode, int netType, int dt_type, String cur_wifi_ssid)
    {
        // Starts as the current mode; only a branch that accepts a change overwrites it, and a
        // current mode with no case falls to default and is returned with nothing posted.
        int newAccMode = accMode;
        // Without DT_VPN in dt_type nothing is switched or posted.
        if (!NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_VPN))
        {
            return accMode;
        }
        // Both flags come from DualWifiUtils here, while switchAccMode reads support from
        // SpecialModelUtils.
        boolean isDualWifiSupported = false;
        boolean isAuxWifiEnabled = false;
        // An exception forces isAuxWifiEnabled to false; isDualWifiSupported keeps any value read
        // before the throw.
        try
        {
            isDualWifiSupported = DualWifiUtils.isDualWifiSupportedForAsus();
            isAuxWifiEnabled = DualWifiUtils.isWifiEnabledForAsus();
        }
        catch (Exception e)
        {
            Logger.logDebug(LOG_PREFIX + "AsusDualWifiManager api Exception");
            isAuxWifiEnabled = false;
        }
        Logger.logWarn(LOG_PREFIX + "hotSwitchMode isDualWifiSupported = " + isDualWifiSupported + "; isAuxWifi = " + isAuxWifiEnabled
                + ",lastAccMode:" + accMode + ",netType:" + netType + ",dtType:" + dt_type);
        switch (accMode)
        {
            // From 11 on WiFi the mode falls back to 1 only when auxiliary WiFi is unavailable in
            // dt_type and the mobile switch is open; otherwise it stays 11.
            case 11:
            {
                if (DeviceInfo.isWiFiNetWork(netType))
                {
                    if (!NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_WIFI_AUXILIARY)
                            && DeviceInfoManager.getInstance().isMobileSwitchOpened())
                    {
                        // The fallback is always 1 here, whatever the device model, whereas the
                        // 7/8 branch picks 1 or 2.
                        updateAccModePara(1, cur_wifi_ssid);
                        newAccMode = 1;
                    }
                    // Posted even when the mode did not change, so AccModeSwitchTask runs on every
                    // WiFi hot switch.
                    postAccModeTask(netType, newAccMode);
                }
                else if (DeviceInfo.isMobileNetWork(netType))
                {
                    // Leaving 11 for a mobile network gives 9, while 1, 2, 7 and 8 go to 0.
                    updateAccModePara(9, cur_wifi_ssid);
                    postAccModeTask(netType, 9);
                    newAccMode = 9;
                }
                // A network type that is neither WiFi nor mobile reaches here without posting,
                // leaving the mode unchanged.
                break;
            }
            case 1:
            case 2:
            {
                if (DeviceInfo.isWiFiNetWork(netType))
                {
                    if (isDualWifiSupported && NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_WIFI_AUXILIARY))
                    {
                        updateAccModePara(11, cur_wifi_ssid);
                        newAccMode = 11;
                    }
                    postAccModeTask(netType, newAccMode);
                }
                else if (DeviceInfo.isMobileNetWork(netType))
                {
                    updateAccModePara(0, cur_wifi_ssid);
                    postAccModeTask(netType, 0);
                    newAccMode = 0;
                }
                break;
            }
            case 7:
            case 8:
            {
                if (DeviceInfo.isWiFiNetWork(netType))
                {
                    // Unlike the 1/2 branch, reaching 11 from here also requires isAuxWifiEnabled.
                    if (isDualWifiSupported && NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_WIFI_AUXILIARY) && isAuxWifiEnabled)
                    {
                        updateAccModePara(11, cur_wifi_ssid);
                        newAccMode = 11;
                    }
                    else if (DeviceInfoManager.getInstance().isMobileSwitchOpened() && DeviceInfoManager.getInstance().ishasSimCard())
                    {
                        if (SpecialModelUtils.isAsusDevice())
                        {
                            updateAccModePara(1, cur_wifi_ssid);
                            newAccMode = 1;
                        }
                        else
                        {
                            updateAccModePara(2, cur_wifi_ssid);
                            newAccMode = 2;
                        }
                    }
                    postAccModeTask(netType, newAccMode);
                }
                else if (DeviceInfo.isMobileNetWork(netType))
                {
                    updateAccModePara(0, cur_wifi_ssid);
                    postAccModeTask(netType, 0);
                    newAccMode = 0;
                }
                break;
            }
            case 0:
            case 9:
            {
                // Only a WiFi network acts from 0 or 9; on a mobile or other network the mode is
                // returned as is and nothing is posted.
                if(DeviceInfo.isWiFiNetWork(netType))
                {
                    if (isDualWifiSupported && NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_WIFI_AUXILIARY))
                    {
                        updateAccModePara(11, cur_wifi_ssid);
                        newAccMode = 11;
                    }
                    else
                    {
                        boolean isMobileSwitchOpened = DeviceInfoManager.getInstance().isMobileSwitchOpened();
                        if (SpecialModelUtils.isAsusDevice())
                        {
                            // This branch yields 7 with the switch closed and never yields 8.
                            int mode = isMobileSwitchOpened ? 1 : 7;
                            // updateAccModePara has no case for 7, so a switch to 7 changes no VPN
                            // state and only logs.
                            updateAccModePara(mode, cur_wifi_ssid);
                            newAccMode = isMobileSwitchOpened ? 1 : 7;
                        }
                        else
                        {
                            int mode = isMobileSwitchOpened ? 2 : 7;
                            updateAccModePara(mode, cur_wifi_ssid);
                            newAccMode = isMobileSwitchOpened ? 2 : 7;
                        }
                    }
                    postAccModeTask(netType, newAccMode);
                    // QoS is stopped after the switch is queued whenever the device moves from 0
                    // or 9 onto WiFi.
                    ProxyQosController.INSTANCE.stopQos();
                }
                break;
            }
            default:
            {
                break;
            }
        }
        return newAccMode;
    }

    /**
     * 切换到指定的加速模式
     *
     * @param context          上下文信息
     * @param accMode          当前加速模式
     * @param netType          网络类型
     * @param dt_type          当前加速区域
     * @param cur_wifi_ssid    当前wifi的ssid
     * @param newAccMode       目标加速模式
     * @return 当前的加速模式
     */
    public static int switchAccMode(Context context, int accMode, int netType, int dt_type, String cur_wifi_ssid, int newAccMode)
    {
        // Starts as the current mode and changes only when the request passes the checks of its
        // branch.
        int mode = accMode;

        Logger.logDebug(LOG_PREFIX + "lastAccMode =  " + accMode + "; newAccMode = " + newAccMode);

        // Returns -3 without DT_VPN, or -2 for a same-mode request. Otherwise it returns the mode
        // in effect afterwards, which stays accMode when the request is not allowed.
        if (!NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_VPN))
        {
            Logger.logDebug("vpn is not ");
            return -3;
        }

        // 相等直接不设置
        if (newAccMode == accMode)
        {
            Logger.logDebug("mode is same");
            return -2;
        }

        // Support is read from SpecialModelUtils here, not from DualWifiUtils as in hotSwitchMode.
        boolean isDualWifiSupported = SpecialModelUtils.isSurportDualWifi();

        switch (accMode)
        {
            case 11:
            {
                if (DeviceInfo.isWiFiNetWork(netType))
                {
                    // Only 1 is accepted here, and only with DT_WIFI_AUXILIARY unavailable, the
                    // switch open and a SIM present.
                    if(!NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_WIFI_AUXILIARY)
                            && DeviceInfoManager.getInstance().isMobileSwitchOpened()
                            && DeviceInfoManager.getInstance().ishasSimCard()
                            && (newAccMode == 1))
                    {
                        mode = newAccMode;
                        updateAccModePara(mode, cur_wifi_ssid);
                    }
                    else if (isDualWifiSupported
                             && NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_WIFI_AUXILIARY)
                             && (newAccMode == 11))
                    {
                        mode = newAccMode;
                        updateAccModePara(mode, cur_wifi_ssid);
                    }
                    // Posted on WiFi even when the request was refused, in which case the
                    // unchanged mode is sent.
                    postAccModeTask(netType, mode);
                }
                else if (DeviceInfo.isMobileNetWork(netType))
                {
                    // On a mobile network only a request for 0 is accepted; a refused request
                    // posts nothing.
                    if (newAccMode == 0)
                    {
                        mode = newAccMode;
                        updateAccModePara(mode, cur_wifi_ssid);
                        postAccModeTask(netType, mode);
                    }
                }
                break;
            }
            case 1:
            case 2:
            {
                if (DeviceInfo.isWiFiNetWork(netType))
                {
                    // From 1 or 2 a WiFi request may go to 11, or to the other of 1 and 2 when the
                    // switch is open and a SIM is present.
                    if (isDualWifiSupported
                        &&  NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_WIFI_AUXILIARY)
                        && (newAccMode == 11))
                    {
                        mode = newAccMode;
                        updateAccModePara(mode, cur_wifi_ssid);
                    }
                    else if (DeviceInfoManager.getInstance().isMobileSwitchOpened()
                             && DeviceInfoManager.getInstance().ishasSimCard()
                             && (newAccMode == 1 || newAccMode == 2))
                    {
                        mode = newAccMode;
                        updateAccModePara(mode, cur_wifi_ssid);
                    }
                    postAccModeTask(netType, mode);
                }
                else if (DeviceInfo.isMobileNetWork(netType))
                {
                    if (newAccMode == 0)
                    {
                        mode = newAccMode;
                        updateAccModePara(mode, cur_wifi_ssid);
                        postAccModeTask(netType, mode);
                    }
                }
                break;
            }
            case 7:
            case 8:
            {
                if (DeviceInfo.isWiFiNetWork(netType))
                {
                    if (isDualWifiSupported
                        && NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_WIFI_AUXILIARY)
                        && newAccMode == 11)
                    {
                        mode = 11;
                        updateAccModePara(mode, cur_wifi_ssid);
                    }
                    else if (DeviceInfoManager.getInstance().isMobileSwitchOpened()
                            && DeviceInfoManager.getInstance().ishasSimCard()
                            && newAccMode == 1)
                    {
                        mode = 1;
                        updateAccModePara(mode, cur_wifi_ssid);
                    }
                    postAccModeTask(netType, mode);
                }
                else if (DeviceInfo.isMobileNetWork(netType))
                {
                    if (newAccMode == 0)
                    {
                        mode = newAccMode;
                        updateAccModePara(mode, cur_wifi_ssid);
                        postAccModeTask(netType, mode);
                    }
                }
                break;
            }
            case 0:
            case 9:
            {
                // From 0 or 9 only WiFi is handled; on a mobile network a request such as 9 from 0
                // returns 0 and posts nothing.
                if (DeviceInfo.isWiFiNetWork(netType))
                {
                    if (isDualWifiSupported
                        && NetworkUtil.checkDtTypeAvailable(dt_type, NetworkUtil.DT_WIFI_AUXILIARY)
                        && newAccMode == 11)
                    {
                        mode = 11;
                        updateAccModePara(mode, cur_wifi_ssid);
                    }
                    else if (DeviceInfoManager.getInstance().isMobileSwitchOpened()
                             && (newAccMode == 1 || newAccMode == 2))
                    {
                        mode = newAccMode;
                        updateAccModePara(mode, cur_wifi_ssid);
                    }
                    postAccModeTask(netType, mode);
                    // QoS stops on every WiFi request from 0 or 9, accepted or not.
                    ProxyQosController.INSTANCE.stopQos();
                }
                break;
            }
            default:
                break;
        }
        return mode;

    }

    /**
     * Every handled mode clears AccSpeedState.preparedNetwork; 1, 2 and 11 also set sBindNetType
     * and start a preparation thread, while 0 and 9 only set sIs4gMode and the VpnComm mode. Any
     * other value, including 7 and 8, only logs.
     */
    public static void updateAccModePara(int switchedMode, String wifiSsid)
    {
        Logger.logWarn(LOG_PREFIX + "hotSwitchModeUpdatePara switchedMode:" + switchedMode);

        switch (switchedMode)
        {
            case 1:
            case 2:
                VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;
                VpnStaticVariable.sIs4gMode = false;
                // Both 1 and 2 hand mode 1 to VpnComm; the exact value travels only in the task.
                VpnComm.setAccMode(1);
                AccSpeedState.preparedNetwork = false;
                // 在后台线程中准备网络后启动加速任务
                Thread t1 = new Thread(new PrepareNetworkIntelliFlowTask(switchedMode));
                t1.start();
                break;
            case 0:
                VpnComm.setAccMode(0);
                AccSpeedState.preparedNetwork = false;
                VpnStaticVariable.sIs4gMode = true;
                break;
            case 9:
                VpnComm.setAccMode(9);
                AccSpeedState.preparedNetwork = false;
                VpnStaticVariable.sIs4gMode = true;
                break;
            case 11:
                VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_WIFI;

                VpnStaticVariable.sIs4gMode = false;
                VpnComm.setAccMode(11);
                AccSpeedState.preparedNetwork = false;
                // 在后台线程中准备网络后启动加速任务
                Thread t2 = new Thread(new PrepareNetworkDualWifiTask(switchedMode));
                t2.start();
                break;
            default:
                break;
        }
    }

    // 切换模式
    private static void postAccModeTask(int netType, int newAccMode)
    {
        // With sIsSwitch2TCloudProxy set nothing is queued, although any updateAccModePara changes
        // made by the caller stay in effect.
        if (VpnStaticVariable.sIsSwitch2TCloudProxy)
        {
            return;
        }
        ThreadManager.getInstance().execute(new AccModeSwitchTask(netType, newAccMode));
    }

    // 异步启动加速任务
    static void startAccTaskAsync(int newAccMode)
    {
        // Called from the preparation tasks once prepareNetwork has returned.
        ThreadManager.getInstance().execute(new AccModeStartTask(newAccMode));
    }

    // 是否移动模式
    public static boolean isAccModeMobile(int mode)
    {
        // Tests 7 and 8, whereas isMobileAccMode tests 1 and 2.
        return ((mode == 7) || (mode == 8));
    }

    //主要判断是否是双wifi模式
    public static boolean isDualWifiAccMode(int accMode)
    {
        return 11 == accMode;
    }

    //判断是否是双通道（Wi-Fi加蜂窝或双Wi-Fi）的模式
    public static boolean isMultiChannelAccMode(int accMode)
    {
        // True for 1, 2 and 11.
        return isMobileAccMode(accMode) || isDualWifiAccMode(accMode);
    }

    //判断是否是开启流量加速的模式
    public static boolean isMobileAccMode(int accMode)
    {
        return 1 == accMode || 2 == accMode;
    }

    //判断是否是可以切换的模式
    public static boolean isSwitchableAccMode(int accMode)
    {
        // Adds 5 and 14 to the multi-channel set; 0, 7, 8 and 9 are not switchable.
        return isMobileAccMode(accMode) || isDualWifiAccMode(accMode) || 5 == accMode || 14 == accMode;
    }

    //判断是否是有效模式
    public static boolean isValidAccMode(int accMode)
    {
        // The valid set is 0, 1, 2, 7, 8, 9 and 11, so 5 and 14 count as switchable but not valid.
        return isMobileAccMode(accMode) || isDirectAccMode(accMode) || isAccModeMobile(accMode) || isDualWifiAccMode(accMode);
    }

    public static boolean isDirectAccMode(int accMode)
    {
        return 0 == accMode || 9 == accMode;
    }

    public static boolean isSpecialAccMode(int accMode)
    {
        return 14 == accMode;
    }

    public static int normalizeAccMode(int accMode)
    {
        // Collapses related modes: 0 and 9 become 0, and 2, 7 and 8 become 2, while -1, 5, 11, 1
        // and any other value come back unchanged. Example: 9 gives 0 and 8 gives 2.
        if(accMode == -1)
        {
            return -1;
        }
        if(accMode == 5)
        {
            return 5;
        }
        if(isDirectAccMode(accMode))
        {
            return 0;
        }

        if(accMode == 11)
        {
            return 11;
        }
        if(accMode == 1)
        {
            return 1;
        }
        if(accMode == 2 || isAccModeMobile(accMode))
        {
            return 2;
        }
        return accMode;
    }
}
