package unnamed;

import com.tencent.mna.report.MnaReportHelper;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports the effect of intelligent flow saving for one match: the acceleration's report fields
 * plus every field of the tunnel's effect JSON.
 */
public class FlowSavingEffectReporter {

    private static final String[] KEYS = {"start_time", "acc_start_time", "pvp_start_time", "pvp_end_time",
            "appid", "acc_mode", "param7", "param8", "wifi_packet", "4g_packet", "param11", "kartin_decr",
            "direct_avg", "forward_avg", "acc_effect", "net_effect", "speed_ip"};

    private static final String[] TAIL_KEYS = {"set_id", "proxy_seq", "param21", "param22", "param23",
            "param24", "qos_flag"};

    public static void report(String startTime, String accStartTime, String pvpStartTime, String pvpEndTime,
                              String appid, String accMode, String param7, String param8, String wifiPacket,
                              String mobilePacket, String param11, String kartinDecr, String directAvg,
                              String forwardAvg, String accEffect, String netEffect, String speedIp,
                              JSONObject effect, String setId, String proxySeq, String param21, String param22,
                              String param23, String param24, String qosFlag) {
        Map<String, String> params = new LinkedHashMap<>();
        String[] head = {startTime, accStartTime, pvpStartTime, pvpEndTime, appid, accMode, param7, param8,
                wifiPacket, mobilePacket, param11, kartinDecr, directAvg, forwardAvg, accEffect, netEffect, speedIp};
        for (int i = 0; i < KEYS.length; i++) {
            params.put(KEYS[i], head[i]);
        }
        if (effect != null) {
            Iterator<String> it = effect.keys();
            while (it.hasNext()) {
                String key = it.next();
                params.put(key, effect.optString(key));
            }
        }
        String[] tail = {setId, proxySeq, param21, param22, param23, param24, qosFlag};
        for (int i = 0; i < TAIL_KEYS.length; i++) {
            params.put(TAIL_KEYS[i], tail[i]);
        }
        MnaReportHelper.reportEvent("ino_flow_saving_effect", params);
    }
}
