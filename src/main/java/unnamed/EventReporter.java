package unnamed;

import com.tencent.mna.lib.devices.MobileUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailUtils;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class EventReporter {

    /**
     * 上报游戏加速信息
     */
    public static void reportGameInfo(String gameAppid,
                                      String accStartTime,
                                      String pvpStartTime,
                                      String accSpeedMode,
                                      String wifiOrAdbChannelNetInfo,
                                      String dataChannelNetInfo,
                                      String speedIp) {
        Map<String, String> map = new HashMap<>();
        map.put("game_appid", gameAppid);
        map.put("pvpid", PvpInfoManager.INSTANCE.getPvpId());
        map.put("acc_start_time", accStartTime);
        map.put("pvp_start_time", pvpStartTime);
        map.put("acc_speed_mode", accSpeedMode);
        map.put("wifi_channel_net_info", wifiOrAdbChannelNetInfo);
        map.put("data_channel_net_info", dataChannelNetInfo);
        map.put("speed_ip", speedIp);
        map.put("pcell", MobileUtil.getPhoneCellInfo(MnaContext.INSTANCE.getApplicationContext()));
        map.put("game_assist", GameHelperSwitches.INSTANCE.getStatusSummary());
        map.put("is_acc_from_app", ReportEntity.sIsAccFromApp);
        MnaReportHelper.reportEvent("ino_game_info_p", map);
    }

    /**
     * 上报启动加速信息
     */
    public static void reportStartAccSpeed(String gameAppid,
                                           String accSpeedMode,
                                           String accResult,
                                           String accSingleChannelErrorCode,
                                           String accStartTime,
                                           String speedIp,
                                           String wifiOrAdbChannelNetInfo,
                                           String dataChannelNetInfo,
                                           String iplistErrno,
                                           String proxyErrno,
                                           String speedErrno,
                                           String qos_1f_errno,
                                           String qos_2f_errno,
                                           String iplistCnt,
                                           String bind2mobile_error,
                                           String bluetoothMac,
                                           String appMemLeftTotal) {
        Map<String, String> map = new HashMap<>();
        map.put("game_appid", gameAppid);
        map.put("pvpid", PvpInfoManager.INSTANCE.getPvpId());
        map.put("acc_speed_mode", accSpeedMode);
        map.put("acc_result", accResult);
        map.put("acc_single_channel_error_code", accSingleChannelErrorCode);
        map.put("acc_start_time", accStartTime);
        map.put("speedip", speedIp);
        map.put("wifi_channel_net_info", wifiOrAdbChannelNetInfo);
        map.put("data_channel_net_info", dataChannelNetInfo);
        map.put("iplist_errno", iplistErrno);
        map.put("proxy_errno", proxyErrno);
        map.put("speed_errno", speedErrno);
        map.put("qos_1f_errno", qos_1f_errno);
        map.put("qos_2f_errno", qos_2f_errno);
        map.put("iplist_cnt", iplistCnt);
        map.put("bind2mobile_error", bind2mobile_error);
        map.put("bluetooth_mac", bluetoothMac);
        map.put("pcell", MobileUtil.getPhoneCellInfo(MnaContext.INSTANCE.getApplicationContext()));
        map.put("app_mem_left_total", appMemLeftTotal);
        map.put("is_acc_from_app", ReportEntity.sIsAccFromApp);
        MnaReportHelper.reportEvent("ino_start_acc_speed_p", map);
    }

    /**
     * 上报关闭加速信息
     */
    public static void reportEndAccSpeed(String appStartTime,
                                         String accSpeedMode,
                                         String accStartTime,
                                         String gameAppid,
                                         String accStopTime,
                                         String vpnStop,
                                         String errorCode,
                                         boolean isPaid5GBill,
                                         boolean isTimelyValidateVipFromGame,
                                         boolean hasPvpInfo,

                                         String pvpStartTime,
                                         String switchWifi4g,
                                         String wifiPacket,
                                         String dataPacket,
                                         String normalValue,
                                         String speedIp) {
        Map<String, String> map = new HashMap<>();
        map.put("app_start_time", appStartTime);
        map.put("acc_speed_mode", accSpeedMode);
        map.put("acc_start_time", accStartTime);
        map.put("acc_stop_time", accStopTime);
        map.put("vpn_stop", vpnStop);
        map.put("error_code", errorCode);
        map.put("speed_ip", speedIp);
        map.put("game_appid", gameAppid);
        map.put("pvpid", PvpInfoManager.INSTANCE.getPvpId());
        map.put("pcell", MobileUtil.getPhoneCellInfo(MnaContext.INSTANCE.getApplicationContext()));
        map.put("is_acc_from_app", ReportEntity.sIsAccFromApp);
        if (hasPvpInfo) {
            map.put("pvp_start_time", pvpStartTime);
            map.put("switch_wifi_4g", switchWifi4g);
            map.put("wifi_packet", wifiPacket);
            map.put("data_packet", dataPacket);
            map.put("normalvalue", normalValue);
        }
        MnaReportHelper.reportEvent("ino_end_acc_speed_p", map, isPaid5GBill, isTimelyValidateVipFromGame);
    }

    /**
     * 上报pvp加速信息
     */
    public static void reportPvpAccSpeed(String appStartTime,
                                         String accStartTime,
                                         String pvpStartTime,
                                         String pvpEndTime,
                                         String gameAppid,
                                         String accSpeedMode,
                                         String accResult,
                                         String switchWifi4g,
                                         String wifiPacket,
                                         String dataPacket,
                                         String normalValue,
                                         String kartinDecr,
                                         String directAvg,
                                         String forwardAvg,
                                         String accEffect,
                                         String netEffect,
                                         String speedIp,
                                         JSONObject flowStatsData,
                                         String wifiOrAdbChannelNetInfo,
                                         String dataChannelNetInfo,
                                         String wifiSendPvpPcks,     // Wifi发包数
                                         String wifiRecvPvpPcks,     // wifi收包数
                                         String mobileSendPvpPcks,   // 4g发包数
                                         String mobileRecvPvpPcks,   // 4g收包数
                                         String qosflag) {           // qos 标记

        Map<String, String> map = new HashMap<>();
        map.put("app_start_time", appStartTime);
        map.put("acc_start_time", accStartTime);
        map.put("acc_speed_mode", accSpeedMode);
        map.put("acc_result", accResult);
        map.put("pvp_start_time", pvpStartTime);
        map.put("pvp_end_time", pvpEndTime);
        map.put("game_appid", gameAppid);
        map.put("pvpid", PvpInfoManager.INSTANCE.getPvpId());
        map.put("switch_wifi_4g", switchWifi4g);
        map.put("wifi_packet", wifiPacket);
        map.put("data_packet", dataPacket);
        map.put("normalvalue", normalValue);
        map.put("kartin_decr", kartinDecr);
        map.put("direct_avg", directAvg);       // 加速前平均延迟
        map.put("forward_avg", forwardAvg);     // 加速后平均延迟
        map.put("acc_effect", accEffect);
        map.put("net_effect", netEffect);
        map.put("speed_ip", speedIp);
        map.put("wifi_channel_net_info", wifiOrAdbChannelNetInfo);
        map.put("data_channel_net_info", dataChannelNetInfo);
        map.put("wifi_send_pvp_pcks", wifiSendPvpPcks);
        map.put("wifi_recv_pvp_pcks", wifiRecvPvpPcks);
        map.put("mobile_send_pvp_pcks", mobileSendPvpPcks);
        map.put("mobile_recv_pvp_pcks", mobileRecvPvpPcks);
        map.put("qosflag", qosflag);
        map.put("pcell", MobileUtil.getPhoneCellInfo(MnaContext.INSTANCE.getApplicationContext()));
        map.put("pvpid", PvpInfoManager.INSTANCE.getPvpId());
        map.put("openid", PvpInfoManager.INSTANCE.getOpenId());
        map.put("pvpType", String.valueOf(GameStatusManager.INSTANCE.getCurrentMode().getModeId()));
        map.put("curTunnelNet", PvpDetailUtils.networkTypeName(VpnStaticVariable.sPvpNetworkType));
        map.put("is_acc_from_app", ReportEntity.sIsAccFromApp);

        if (flowStatsData != null) {
            Iterator<String> iterator = flowStatsData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, flowStatsData.optString(key));
            }
        }

        MnaReportHelper.reportEvent("ino_pvp_acc_speed_p", map);
    }
}
