/*
 * Fetches an app's acceleration config from the cloud and pushes the chosen signalling and
 * forwarding proxy addresses into the native VpnComm layer. updateProxyIp is the entry point. On
 * wifi it loads the wifi-group config and picks the TCloud proxy, the global proxy or a
 * multi-channel entry; for accMode 1, 2 or 11 it then also loads the mobile config. Off wifi it
 * acts only in multi-channel modes. Each proxy update that returns SUCCESS_CODE is followed by a
 * report and by applySavedProxyIp, which rereads VpnComm's stored set id and proxy and reapplies
 * them. State is shared through static fields of VpnStaticVariable and ReportEntity; while
 * sIsSwitch2TCloudProxy is set, non-global calls skip proxy selection.
 */
package unnamed;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.MutiProxyNewIpConfig;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.List;

/**
 * 转发IP和信令IP更新辅助类
 */
public class ProxyIpHelper {

    /**
     * 信令IP、转发IP更新成功 错误码
     */
    public static final int SUCCESS_CODE = 6000;

    /**
     * 配置回调接口，用于在获取云端配置后进行相关操作
     */
    public interface ConfigCallback {
        /**
         * 当获取到云端配置后回调
         * @param config 云端返回的加速配置
         */
        void onConfigReceived(com.tencent.mna.api.cloud.acc.AccConfigFromCloud config);
    }

    /**
     * 动态更新信令IP
     *
     * 获取加速配置，并通过VpnComm的接口下发IP
     *
     * @param accMode 加速模式
     * @param isWifi 当前是否为Wifi网络
     * @param app 加速APP信息，可能为空，为空无法更新
     * @param accessSecret accessSecret
     * @param callback 配置回调，在获取到云端配置后回调
     * @return 是否成功获取到Wifi分组的加速配置
     */
    public static boolean updateProxyIp(int accMode, boolean isWifi, AccAppInfo app,
                                       String accessSecret, ConfigCallback callback) {
        // Without an app there is no app id to request config for, so nothing is changed and false
        // is returned.
        if (app == null) {
            return false;
        }
        // 标识该加速APP是否为全局转发IP的APP
        boolean isGlobal = app.isGlobalApp();
        // 流量包的状态
        String[] orderStatusArr = Config.readConfig("KEY_UNICOM_ORDER_STATUS", "0:-1_-1").split(":");
        // Only the second ':'-separated field is kept; if the stored value has fewer than two
        // fields, the order status falls back to "0".
        String orderStatus = ConvertUtils.getSafeValueFromArray(orderStatusArr, 1, "0");

        // Result for the wifi branch: true only when the wifi-group config arrived with errno 0,
        // whether or not any proxy update succeeded.
        boolean updateSuccess;

        AccConfigFromCloud accConfigFromCloud;
        AccConfigFromCloud accConfigFromCloud4G;
        int index;
        String proxyIp;
        int proxyPort;
        int mutiid;
        List<MutiProxyNewIpConfig> mutiProxyNewIpConfig;

        String tCloudProxyIp;
        int tCloudProxyPort;
        // 是否已切换到腾讯云代理
        boolean isSwitchedToTCloud;
        // Wifi branch: the wifi-group config drives the primary proxy. isSwitchedToTCloud is
        // assigned on every path below and tells the mobile step whether to skip its own proxy
        // update.
        if (isWifi) {
            // For a wifi-preferred app still in 4G mode, the mobile binding is reset (WIFI_4G,
            // unbound, 4G mode off) before the wifi config is fetched.
            if (VpnStaticVariable.sIs4gMode && AccAppModeCache.INSTANCE.isWifiPreferred(app.getAppId())) {
                VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;
                AccSpeedState.preparedNetwork = false;
                AccelerateManager.getInstance().releaseNetwork();
                VpnStaticVariable.sIs4gMode = false;
            }
            Logger.logWarn("updateProxyIpHelper wifi getWifiSetId");
            // Integer.parseInt throws NumberFormatException for a non-numeric app id, and this
            // method does not catch it.
            accConfigFromCloud = AccelerateManager.getInstance()
                    .getAccConfigWithKey(Integer.parseInt(app.getAppId()),
                            accessSecret);
            // A non-zero errno leaves the wifi-group proxy untouched and makes the result false,
            // but the mobile step below can still run.
            if (accConfigFromCloud.errno == 0) {
                // 上报接口拿到的accconfig信息
                if (callback != null) {
                    // The callback runs before any static field or VpnComm address is changed, so
                    // it sees the raw config, not the resulting proxy.
                    callback.onConfigReceived(accConfigFromCloud);
                }
                VpnStaticVariable.sSpeedIp = accConfigFromCloud.getSpeedIp();
                VpnStaticVariable.sSpeedPort = accConfigFromCloud.getSpeedPort();
                ReportEntity.sMainClientIp = accConfigFromCloud.getClientip();
                // 无论是不是全局都设置转发IP
                VpnComm.setSpeedIp(accConfigFromCloud.getSpeedIp(), accConfigFromCloud.getSpeedPort());
                // Global apps always go through proxy selection; other apps do so only while no
                // earlier call has switched to the TCloud proxy, otherwise the existing TCloud
                // route is kept.
                if (isGlobal || !VpnStaticVariable.sIsSwitch2TCloudProxy) {
                    // 腾讯云代理IP
                    tCloudProxyIp = accConfigFromCloud.getTCloudProxyIp();
                    tCloudProxyPort = accConfigFromCloud.getTCloudProxyPort();

                    // 全局应用与经典模式不使用腾讯云代理
                    if (!isGlobal && !app.isTabTypeOne() && 3 == accConfigFromCloud.getMutisetID()
                            && IpUtils.isValidIpv4Address(tCloudProxyIp) && tCloudProxyPort > 0) {
                        // To reach this point the app is non-global and not tab type one, the set
                        // id is 3 and the TCloud address is valid. In multi-channel mode, a
                        // matching order status with an OPERATOR_UNICOM SIM still takes the
                        // regular multi-channel entry instead of TCloud.
                        if (AccModeManager.isMultiChannelAccMode(accMode)) {
                            if (UnicomOrderService.isOrderStatus3(orderStatus)
                                    && DeviceInfoManager.getInstance().getMobileMutisetId() == DeviceInfoManager.OPERATOR_UNICOM) {
                                index = accConfigFromCloud.getMutiProxyValueIndex(false,
                                        accConfigFromCloud.getMainChannelClbIndex());
                                proxyIp = accConfigFromCloud.getMutiProxyIP(index);
                                proxyPort = accConfigFromCloud.getMutiProxyPort(index);
                                mutiid = accConfigFromCloud.getMutisetID();
                                if (isValidProxy(proxyIp, proxyPort)) {
                                    // Passes true here, whereas the mobile-config update below
                                    // passes false with set id -1.
                                    int result = VpnComm.updateOneProxyIp(proxyIp, proxyPort, mutiid, true);
                                    if (result == SUCCESS_CODE) {
                                        reportProxyUpdate("1");
                                        applySavedProxyIp();
                                    }
                                }
                                // Even if validation or the update fails, this path counts as not
                                // switched, so the mobile step still runs.
                                isSwitchedToTCloud = false;
                            } else {
                                // 设置当前网络的代理IP
                                VpnComm.mcUpdateProxyIp(tCloudProxyIp, tCloudProxyPort, tCloudProxyIp, tCloudProxyPort,
                                        accConfigFromCloud.getMutisetID());
                                // 标记切换到了腾讯云代理
                                VpnStaticVariable.sIsSwitch2TCloudProxy = true;
                                // The local flag makes the mobile step skip its proxy update in
                                // this same call.
                                isSwitchedToTCloud = true;
                            }
                        } else {
                            // 设置当前网络的代理IP
                            VpnComm.mcUpdateProxyIp(tCloudProxyIp, tCloudProxyPort, tCloudProxyIp, tCloudProxyPort,
                                    accConfigFromCloud.getMutisetID());
                            // 标记切换到了腾讯云代理
                            VpnStaticVariable.sIsSwitch2TCloudProxy = true;
                            isSwitchedToTCloud = true;
                        }
                    } else {
                        // 鉴权通道
                        index = accConfigFromCloud.getMutiProxyValueIndex(false, accConfigFromCloud.getMainChannelClbIndex());

                        // SIM卡运营商的set id
                        int mobileMutisetId = DeviceInfoManager.getInstance().getMobileMutisetId();
                        // 判断是否走套餐内通道
                        boolean isDynamicSwitchSetId = AccModeManager.isDualWifiAccMode(accMode)
                                && UnicomOrderService.isOrderStatus3(orderStatus) && (mobileMutisetId == DeviceInfoManager.OPERATOR_UNICOM);
                        // When isDynamicSwitchSetId is true, a global app still uses the
                        // multi-channel entry at index with the config's set id and reports type
                        // "4". Otherwise a global app uses the global proxy and set id and reports
                        // "2".
                        boolean useGlobalProxy = !isDynamicSwitchSetId && isGlobal;
                        proxyIp = useGlobalProxy ? accConfigFromCloud.getGlobalProxyIp() : accConfigFromCloud.getMutiProxyIP(index);
                        proxyPort = useGlobalProxy ? accConfigFromCloud.getGlobalProxyPort() : accConfigFromCloud.getMutiProxyPort(index);
                        mutiid = useGlobalProxy ? accConfigFromCloud.getGlobalsetID() : accConfigFromCloud.getMutisetID();

                        if (isValidProxy(proxyIp, proxyPort)) {
                            int result = VpnComm.updateOneProxyIp(proxyIp, proxyPort, mutiid, true);
                            if (result == SUCCESS_CODE) {
                                reportProxyUpdate(useGlobalProxy ? "2" : "4");
                                applySavedProxyIp();
                            }
                        }
                        isSwitchedToTCloud = false;
                    }
                } else {
                    // Selection is skipped because a TCloud switch is in effect for a non-global
                    // app; the mobile step is not suppressed by this.
                    isSwitchedToTCloud = false;
                }
                /**
                 * 特殊IP，标识转发IP，透传处理
                 */
                mutiProxyNewIpConfig = accConfigFromCloud.getMutiProxyNewIP();
                // Only the first special entry is applied; a null or empty list leaves the special
                // proxy group unchanged.
                if (mutiProxyNewIpConfig != null && mutiProxyNewIpConfig.size() > 0) {
                    MutiProxyNewIpConfig itemIp = mutiProxyNewIpConfig.get(0);
                    VpnComm.updateSpecialProxyGroup(itemIp.getIndex(),
                            itemIp.getProxyIp(), itemIp.getProxyPort(),
                            accConfigFromCloud.getMutisetID(), true);
                }
                updateSuccess = true;
            } else {
                updateSuccess = false;
                isSwitchedToTCloud = false;
            }

            // The mobile-group config is fetched only for accMode 1, 2 or 11, and it is fetched
            // even when the wifi config failed.
            boolean is4gAccMode = accMode == 1 || accMode == 2 || accMode == 11;
            if (is4gAccMode) {
                Logger.logWarn("updateProxyIpHelper get4GSetId");
                accConfigFromCloud4G = AccelerateManager
                        .getInstance().getMobileAccConfig(Integer.parseInt(app.getAppId()), true);
                // Unlike the wifi fetch, this result is null-checked; a failure here does not
                // change the method's return value.
                if (null != accConfigFromCloud4G && accConfigFromCloud4G.errno == 0) {
                    ReportEntity.sViceClientIp = accConfigFromCloud4G.getClientip();

                    // 鉴权通道
                    index = accConfigFromCloud4G.getMutiProxyValueIndex(false, accConfigFromCloud4G.getMainChannelClbIndex());

                    // 已切换到腾讯云代理时，不再下发移动网络分组的转发IP
                    if (!isSwitchedToTCloud) {
                        // 判断是否走套餐内CLB通道
                        boolean isDualWifiAccModeDynamicSwitchSetId = AccModeManager.isDualWifiAccMode(accMode)
                                && UnicomOrderService.isOrderStatus3(orderStatus)
                                && (DeviceInfoManager.getInstance().getMobileMutisetId() == DeviceInfoManager.OPERATOR_UNICOM);
                        // 鉴权通道为套餐内通道
                        proxyIp = isDualWifiAccModeDynamicSwitchSetId ? accConfigFromCloud4G.getFreeFlowCLBIp() : (isGlobal ? accConfigFromCloud4G.getGlobalProxyIp() : accConfigFromCloud4G.getMutiProxyIP(index));
                        proxyPort = isDualWifiAccModeDynamicSwitchSetId ? accConfigFromCloud4G.getFreeFlowCLBPort() : (isGlobal ? accConfigFromCloud4G.getGlobalProxyPort() : accConfigFromCloud4G.getMutiProxyPort(index));
                        // The set id is always -1 for the mobile group, both for updateOneProxyIp
                        // and for the special group below.
                        mutiid = -1;

                        if (isValidProxy(proxyIp, proxyPort)) {
                            int result = VpnComm.updateOneProxyIp(proxyIp, proxyPort, mutiid, false);
                            if (result == SUCCESS_CODE) {
                                // The report type follows the same choice as the address: "1" for
                                // the free-flow CLB, "2" for global, "4" for the multi-channel
                                // entry.
                                String realProxyType = isDualWifiAccModeDynamicSwitchSetId ? "1" : (isGlobal ? "2" : "4");
                                reportProxyUpdate(realProxyType);
                                applySavedProxyIp();
                            }
                        }
                        // This special-group update sits inside the not-switched check, so a
                        // TCloud switch in this call suppresses it too, unlike the wifi-group
                        // special update.
                        mutiProxyNewIpConfig = accConfigFromCloud4G.getMutiProxyNewIP();
                        if (mutiProxyNewIpConfig != null && mutiProxyNewIpConfig.size() > 0) {
                            MutiProxyNewIpConfig itemIp = mutiProxyNewIpConfig.get(0);
                            VpnComm.updateSpecialProxyGroup(itemIp.getIndex(),
                                    itemIp.getProxyIp(), itemIp.getProxyPort(), -1, false);
                        }
                    }
                }
            }
        } else {
            // Off wifi, only multi-channel modes fetch config; any other mode, or a non-zero
            // errno, falls through to return false.
            if (AccModeManager.isMultiChannelAccMode(accMode)) {
                Logger.logWarn("updateProxyIpHelper 4g getWifiSetId");
                accConfigFromCloud = AccelerateManager.getInstance()
                        .getAccConfigWithKey(Integer.parseInt(app.getAppId()),
                                accessSecret);
                if (accConfigFromCloud.errno == 0) {
                    // 上报接口拿到的accconfig信息
                    if (callback != null) {
                        callback.onConfigReceived(accConfigFromCloud);
                    }
                    VpnStaticVariable.sSpeedIp = accConfigFromCloud.getSpeedIp();
                    VpnStaticVariable.sSpeedPort = accConfigFromCloud.getSpeedPort();
                    // Here the client IP goes to sViceClientIp, whereas the wifi branch writes
                    // sMainClientIp.
                    ReportEntity.sViceClientIp = accConfigFromCloud.getClientip();
                    // 无论是不是全局都设置转发IP
                    VpnComm.setSpeedIp(accConfigFromCloud.getSpeedIp(), accConfigFromCloud.getSpeedPort());
                    if (isGlobal || !VpnStaticVariable.sIsSwitch2TCloudProxy) {
                        index = accConfigFromCloud.getMutiProxyValueIndex(false, accConfigFromCloud.getMainChannelClbIndex());
                        // 判断是否走套餐内CLB通道
                        boolean isFlowPackChannel = UnicomOrderService.isOrderStatus3(orderStatus)
                                && accConfigFromCloud.getMutisetID() == 2;
                        // Here the in-package channel depends on the order status and set id 2,
                        // not on accMode or the SIM operator as on wifi. For example, a global app
                        // with set id 2 and a matching status uses the free-flow CLB address with
                        // set id 2.
                        proxyIp = isFlowPackChannel ? accConfigFromCloud.getFreeFlowCLBIp() : (isGlobal ? accConfigFromCloud.getGlobalProxyIp() : accConfigFromCloud.getMutiProxyIP(index));
                        proxyPort = isFlowPackChannel ? accConfigFromCloud.getFreeFlowCLBPort() : (isGlobal ? accConfigFromCloud.getGlobalProxyPort() : accConfigFromCloud.getMutiProxyPort(index));
                        // The global set id is used only for a global app outside the in-package
                        // channel; every other case uses the config's set id.
                        mutiid = isFlowPackChannel || !isGlobal ? accConfigFromCloud.getMutisetID() : accConfigFromCloud.getGlobalsetID();
                        if (isValidProxy(proxyIp, proxyPort)) {
                            // This path calls mcUpdateProxyIp directly, with no success code
                            // check, no report and no applySavedProxyIp.
                            VpnComm.mcUpdateProxyIp(proxyIp, proxyPort, proxyIp, proxyPort, mutiid);
                        }
                    }
                    mutiProxyNewIpConfig = accConfigFromCloud.getMutiProxyNewIP();
                    if (mutiProxyNewIpConfig != null && mutiProxyNewIpConfig.size() > 0) {
                        MutiProxyNewIpConfig itemIp = mutiProxyNewIpConfig.get(0);
                        VpnComm.updateSpecialProxyGroup(itemIp.getIndex(),
                                itemIp.getProxyIp(), itemIp.getProxyPort(),
                                accConfigFromCloud.getMutisetID(), false);
                    }
                    // Returns true as soon as the config is usable, even if the proxy was invalid
                    // or selection was skipped.
                    return true;
                }
            }
            updateSuccess = false;
        }
        return updateSuccess;
    }

    /**
     * 应用VpnComm中当前的分组ID和代理IP
     */
    public static void applySavedProxyIp() {
        // The stored value is read as "<set id>,<ip>_<port>"; fields beyond the second comma part
        // are ignored.
        String[] proxyArr = VpnComm.getMutiSetIdAndProxyIp().split(",");
        // With fewer than two comma-separated fields, nothing is applied.
        if (proxyArr != null && proxyArr.length >= 2) {
            int mutiId = ConvertUtils.parseInt(proxyArr[0]);
            String proxyIp = ConvertUtils.getSafeValueFromArray(proxyArr[1].split("_"), 0, "0.0.0.0");
            // The port defaults to 0 when absent, and the port check below rejects 0, so nothing
            // is applied.
            int proxyPort = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(proxyArr[1].split("_"), 1, "0"));
            if (IpUtils.isValidIpv4Address(proxyIp) && proxyPort > 0) {
                // The same address is passed as both pairs with the stored set id, matching the
                // direct mcUpdateProxyIp calls in updateProxyIp.
                VpnComm.mcUpdateProxyIp(proxyIp, proxyPort, proxyIp, proxyPort, mutiId);
            }
        }
    }

    /**
     * 校验代理IP是否有效
     * 
     * @param ip 代理IP
     * @param port 代理端口
     * @return 是否有效
     */
    private static boolean isValidProxy(String ip, int port) {
        // The port must be positive; no upper bound is checked.
        return IpUtils.isValidIpv4Address(ip) && port > 0;
    }

    /**
     * 上报代理IP更新信息
     * 
     * @param realProxyType 实际代理IP类型
     */
    private static void reportProxyUpdate(String realProxyType) {
        try {
            // Any exception, including one from a too-short ids array, is logged instead of
            // thrown, so a report failure cannot abort the caller's proxy update.
            String[] ids = AccReportUtils.getSetAndProxyIds();
            // The first two ids are joined with a comma and reported together with the session
            // fields from ReportEntity.
            String proxyInfo = ids[0] + "," + ids[1];
            MnaReportHelper.reportProxyUpdateInfo(ReportEntity.sGameAppid, ReportEntity.sAccStartTime, ReportEntity.sPvpStartTime,
                    proxyInfo, realProxyType);
        } catch (Exception ex) {
            Logger.logFatal("reportProxyUpdateInfo failed:" + ex.getMessage());
        }
    }
    
    /**
     * 判断网络类型是否为0到3之一
     * 
     * @param netType 网络类型
     * @return true-支持，false-不支持
     */
    public static boolean isSupportedNetType(int netType) {
        // Accepts exactly 0, 1, 2 and 3; negative or larger values return false.
        return netType == 0 || 1 == netType || 2 == netType || 3 == netType;
    }
}
