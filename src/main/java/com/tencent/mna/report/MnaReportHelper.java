package com.tencent.mna.report;

import com.tencent.beacon.event.UserAction;
import com.tencent.mocmna.framework.MnaContext;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.Logger;

/**
 * The app's reports: each one names its event and its fields and goes to the Beacon analytics SDK.
 */
public class MnaReportHelper {
    private static final String TAG = "MnaReportHelper";

    /** Hands one event to Beacon, with the device key added. */
    private static void report(String eventName, Map<String, String> params) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            map.put("device_key", String.valueOf(MnaContext.getDeviceKey()));
        } catch (Exception e) {
            // no context yet: report without the key
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                map.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        boolean ok = UserAction.onUserAction(eventName, true, -1, -1, map, true);
        Logger.logDebug(TAG + " report " + eventName + " " + ok + " " + map);
    }

    /** Fields named by keys, in order; values past the keys are named param&lt;index&gt;. */
    private static Map<String, String> fields(String[] keys, String... values) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++) {
            map.put(i < keys.length ? keys[i] : "param" + (i + 1), values[i]);
        }
        return map;
    }

    public static void reportClickEvent(String time, String name, String count, String param1, String param2,
                                        String param3, String param4, String param5) {
        report("ino_click_event", fields(new String[]{"time", "name", "count", "param1", "param2", "param3",
                "param4", "param5"}, time, name, count, param1, param2, param3, param4, param5));
    }

    public static void reportClickEventWithName(String name, String param) {
        reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), name, "1", param, "-1000", "-1000",
                "-1000", "-1000");
    }

    public static void reportRightInfo(String module, String action, String result, String extra) {
        report("ino_right_info", fields(new String[]{"module", "action", "result", "extra"},
                module, action, result, extra));
    }

    public static void reportScreenRecordInfo(String action, String appid, String startTime, String pvpStartTime,
                                              String extra, String result) {
        report("ino_screen_record", fields(new String[]{"action", "appid", "start_time", "pvp_start_time",
                "extra", "result"}, action, appid, startTime, pvpStartTime, extra, result));
    }

    public static void reportVideoClick(String tag, String uniqueId, String name, String index, String position,
                                        String extra) {
        report("ino_video_click", fields(new String[]{"tag", "unique_id", "name", "index", "position", "extra"},
                tag, uniqueId, name, index, position, extra));
    }

    public static void reportVideoClickEvent(String name, String param) {
        reportVideoClickEvent(String.valueOf(System.currentTimeMillis() / 1000), name, "-1000", param, "-1000",
                "-1000", "-1", "", "");
    }

    public static void reportVideoClickEvent(String name, String param1, String param2, String param3,
                                             String param4) {
        reportVideoClickEvent(String.valueOf(System.currentTimeMillis() / 1000), name, param1, param2, param3,
                param4, "-1", "", "");
    }

    public static void reportVideoClickEvent(String time, String name, String param1, String param2, String param3,
                                             String param4, String result, String extra1, String extra2) {
        report("ino_video_click_event", fields(new String[]{"time", "name", "param1", "param2", "param3", "param4",
                "result", "extra1", "extra2"}, time, name, param1, param2, param3, param4, result, extra1, extra2));
    }

    public static void reportTestSpeedData(String... values) {
        report("ino_test_speed", fields(new String[]{"start_time", "acc_flag", "summary_type", "time",
                "avg_delay", "game_delay", "rdd_delay"}, values));
    }

    /** A named event with the caller's fields. */
    public static void reportEvent(String eventName, Map<String, String> params) {
        report(eventName, params);
    }

    public static void reportEvent(String eventName, Map<String, String> params, boolean isPaid5GBill,
                                   boolean isTimelyValidateVipFromGame) {
        Map<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("is_paid_5g_bill", isPaid5GBill ? "1" : "0");
        map.put("is_timely_validate_vip", isTimelyValidateVipFromGame ? "1" : "0");
        report(eventName, map);
    }

    public static void reportBaseEvent(String eventName, String... params) {
        report(eventName, fields(new String[0], params));
    }

    public static void reportAppStart(String startMode, String startTime, String vpnStatus, String firstErrno,
                                      String getErrno, String messageErrno, String applistIsCache) {
        report("ino_app_start", fields(new String[]{"start_mode", "start_time", "vpn_status", "first_errno",
                "get_errno", "message_errno", "applist_is_cache"}, startMode, startTime, vpnStatus, firstErrno,
                getErrno, messageErrno, applistIsCache));
    }

    public static void reportUnicomOrder(String appid, String accStartTime, String type, String mobileNumber,
                                         String privateIp, String errno, String result, String extra) {
        report("ino_unicom_order", fields(new String[]{"appid", "acc_start_time", "type", "mobile_number",
                "private_ip", "errno", "result", "extra"}, appid, accStartTime, type, mobileNumber, privateIp,
                errno, result, extra));
    }

    public static void reportGameDomain(String appid, String accStartTime, String time, String domain, String ip,
                                        String url) {
        report("ino_game_domain", fields(new String[]{"appid", "acc_start_time", "time", "domain", "ip", "url"},
                appid, accStartTime, time, domain, ip, url));
    }

    public static void reportNetChange(String... values) {
        report("ino_net_change", fields(new String[]{"start_time", "acc_start_time", "pvp_start_time", "time"},
                values));
    }

    public static void reportIntelDeliveryInfo(String action, String content) {
        report("ino_intel_delivery", fields(new String[]{"action", "content"}, action, content));
    }

    public static void reportDiagnoseData(String routerDelay, String routerLoss, String bandDelay, String bandLoss,
                                          String memUsage, String cpuUsage, String batteryLife, String siteDelays) {
        report("ino_diagnose", fields(new String[]{"router_delay", "router_loss", "band_delay", "band_loss",
                "mem_usage", "cpu_usage", "battery_life", "site_delays"}, routerDelay, routerLoss, bandDelay,
                bandLoss, memUsage, cpuUsage, batteryLife, siteDelays));
    }

    public static void reportStartAccClientkey(String... values) {
        report("ino_start_acc_clientkey", fields(new String[]{"appid", "acc_start_time", "speed_mode",
                "pvp_start_time", "clientkey_udp", "clientkey_tcp", "is_refresh", "protocol", "mutiset_id", "dst_ip",
                "mode_4g_flag", "mobile_data_cloud_state", "set_id", "proxy_seq", "bind_mobile_errno", "speed_ip"},
                values));
    }

    /** Fields that the game SDK handed over, as they are. */
    public static void reportSDKData(Map<String, String> params) {
        report("ino_sdk_data", params);
    }

    public static void reportProxyUpdateInfo(String appid, String accStartTime, String pvpStartTime, String proxyInfo,
                                             String proxyType) {
        report("ino_proxy_update", fields(new String[]{"appid", "acc_start_time", "pvp_start_time", "proxy_info",
                "proxy_type"}, appid, accStartTime, pvpStartTime, proxyInfo, proxyType));
    }

    public static void reportInstallInfo(String installInfo) {
        report("ino_install_info", fields(new String[]{"install_info"}, installInfo));
    }

    /** Domain to resolved ip list, one field per domain. */
    public static void reportDomainList(Map<String, String> domainMap) {
        report("ino_domain_list", domainMap);
    }
}
