package unnamed;

import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.MathUtils;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailUtils;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpUtils;
import com.tencent.mocmna.service.entity.PvpInfoForExternal;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.vpn.service.CapCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccNormalReporter {
    public static final String LOG_TAG = "AccNormalReporter::";

    private float accDelay;
    private final SignalSampleBuffer normalSamples;
    private final SignalSampleBuffer directSamples;
    private final SignalSampleBuffer beforeSamples;
    private Map<String, String> reportParams;
    final String reportPath;

    CapCapture.PvpEventForwarder listener;

    public static final int MOBILE_5G_TYPE = 7;

    public AccNormalReporter(CapCapture.PvpEventForwarder listener) {
        this.normalSamples = new SignalSampleBuffer(3000);
        this.directSamples = new SignalSampleBuffer(3000);
        this.beforeSamples = new SignalSampleBuffer(3000);
        this.reportParams = new ConcurrentHashMap<>();

        Logger.logDebug(LOG_TAG + "AccNormalReporter.sGamePackageName =" + VpnStaticVariable.sGamePackageName);
        this.reportPath = "com/tencent/mna/" + VpnStaticVariable.sGamePackageName.replace('.', '_') + "/";
        this.listener = listener;
    }

    public void reportPvpData() {
        try {
            buildReportParams();
            JSONObject jsonParams = toJson(reportParams);
            Logger.logDebug(LOG_TAG + "report pvp data:" + jsonParams.toString());
            ThreadManager.getInstance().execute(new ReportWriteTask(this, jsonParams));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public float getAccDelay() {
        return this.accDelay;
    }

    public void setAccDelay(float accDelay) {
        this.accDelay = accDelay;
    }

    public void resetSamples() {
        this.normalSamples.reset();
        this.beforeSamples.reset();
        this.directSamples.reset();
    }

    public SignalSampleBuffer getNormalSamples() {
        return this.normalSamples;
    }

    public SignalSampleBuffer getBeforeSamples() {
        return this.beforeSamples;
    }

    public SignalSampleBuffer getDirectSamples() {
        return this.directSamples;
    }

    // 应用双通道延迟处理
    public static List<String> applyDualChannelDelay(List<String> delayList, int accType) {
        try {
            List<Integer> originalDelays = toIntegerList(delayList);
            if (originalDelays == null) return null;

            List<Integer> highDelayIndices = new ArrayList<>();
            for (int i = 0; i < originalDelays.size(); i++) {
                if (originalDelays.get(i) >= 200) {
                    highDelayIndices.add(i);
                }
            }

            int highDelayCount = highDelayIndices.size();
            if (highDelayCount <= 0) {
                return delayList;
            }

            int averageDelay = Integer.valueOf(PvpUtils.averageOf(originalDelays));

            if (2 == accType && highDelayCount <= 3) {
                for (int i = 0; i < highDelayCount; i++) {
                    originalDelays.set(highDelayIndices.get(i), averageDelay);
                }
                return toStringList(originalDelays);
            }

            String configStr = Config.readConfig("wifiKartinVal", "");
            String[] weights = configStr.split("_");
            int adjustCount = 0;

            if (2 == accType) {
                float luckyRate = ConvertUtils.parseFloat(
                        ConvertUtils.getSafeValueFromArray(weights, 1, ""), 0.6f);
                adjustCount = (int) (highDelayCount * luckyRate);
            } else {
                float luckyRate = ConvertUtils.parseFloat(
                        ConvertUtils.getSafeValueFromArray(weights, 0, ""), 0.3f);
                adjustCount = (int) (highDelayCount * luckyRate);
            }

            Logger.logWarn("handleDualChannelDelay indexCount:" + highDelayCount +
                    ",randomCount:" + adjustCount + ",indexList:" + joinIntegers(highDelayIndices));

            if (adjustCount == 0) return delayList;

            int[] randomIndices = MathUtils.sample(highDelayCount, adjustCount);

            for (int i = 0; i < adjustCount; i++) {
                int idx = highDelayIndices.get(randomIndices[i]);
                int luckyNumber = new Random().nextInt(21) + 10; // 10-30
                float newValue = ((float) (100 - luckyNumber)) / 100.0f * originalDelays.get(idx);
                originalDelays.set(idx, (int) newValue);
            }

            return toStringList(originalDelays);
        } catch (Exception e) {
            return null;
        }
    }

    public static String joinStrings(List<String> list) {
        if (list == null || list.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) sb.append(",");
        }
        return sb.toString();
    }

    private static String joinIntegers(List<Integer> list) {
        if (list == null || list.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) sb.append(",");
        }
        return sb.toString();
    }

    private static List<Integer> toIntegerList(List<String> list) {
        if (list == null || list.isEmpty()) return null;
        try {
            List<Integer> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                result.add(Integer.valueOf(list.get(i)));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> toStringList(List<Integer> list) {
        if (list == null || list.isEmpty()) return null;
        try {
            List<String> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                result.add(String.valueOf(list.get(i)));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    // 获取网络模式代码
    private String getModeCode(int accType) {
        int mode = 0;
        boolean isMobile5G = false;
        int netType = -1;

        switch (accType) {
            case 0:
            case 9:
                netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
                if (NetworkUtil.isMobileNet(netType)) {
                    isMobile5G = (MOBILE_5G_TYPE == netType);
                } else {
                    isMobile5G = (MOBILE_5G_TYPE == WifiManagerWrapper.Companion.getInstance().getMobileNetType(MnaContext.INSTANCE.getApplicationContext()));
                }
                mode = isMobile5G ? 7 : 1;
                Logger.logDebug(LOG_TAG + "BASE_VIP_MODE curNetType:" + netType + ",isMobile5G:" + isMobile5G);
                break;

            case 1:
            case 2:
                netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
                if (NetworkUtil.isMobileNet(netType)) {
                    isMobile5G = (MOBILE_5G_TYPE == netType);
                } else {
                    isMobile5G = (MOBILE_5G_TYPE == WifiManagerWrapper.Companion.getInstance().getMobileNetType(MnaContext.INSTANCE.getApplicationContext()));
                }
                mode = isMobile5G ? 6 : 2;
                Logger.logDebug(LOG_TAG + "DUAL_CHANNEL_MODE netType:" + netType + ",is5G:" + isMobile5G);
                break;

            case 5:
                mode = 3;
                break;
            case 11:
                mode = 4;
                break;
            case 14:
                mode = 5;
                break;
        }
        return String.valueOf(mode);
    }

    // 获取单通道标识
    private String getSingleChannelFlag(int accType) {
        int flag = -1;
        switch (accType) {
            case 0:
                flag = 1;
                break;
            case 7:
            case 8:
                flag = 0;
                break;
            case 9:
                flag = 1;
                break;
        }
        return String.valueOf(flag);
    }

    // 组合通道延迟结果
    public static String joinChannelPairs(List<String> channel2List, List<String> channel1List, List<String> backupList, boolean isDualChannel) {
        if (channel2List == null || channel2List.isEmpty() ||
                channel1List == null || channel1List.isEmpty()) {
            return "-1000";
        }

        if (channel2List.size() != channel1List.size()) {
            return "-1000";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < channel2List.size(); i++) {
            if (isDualChannel) {
                sb.append(channel2List.get(i) + "_" + channel1List.get(i) + "_" + backupList.get(i));
            } else {
                sb.append(channel2List.get(i) + "_" + channel1List.get(i));
            }
            if (i != channel2List.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**************************** 报告数据构建 ***************************/
    public void buildReportParams() {
        if (reportParams == null) return;

        reportParams.put("pvpdatafrom", "APP");
        reportParams.put("packagename", VpnStaticVariable.sGamePackageName);
        reportParams.put("game_appid", VpnStaticVariable.sGameAppid);
        VpnStaticVariable.sPvpNetworkType = getModeCode(VpnStaticVariable.sRealAccType);
        reportParams.put("network", VpnStaticVariable.sPvpNetworkType);
        reportParams.put("singleNetwork", getSingleChannelFlag(VpnStaticVariable.sRealAccType));
        reportParams.put("pvpid", VpnStaticVariable.sPvpStartTime);
        reportParams.put("devid", MnaContext.INSTANCE.getDeviceId());
        reportParams.put("openid", String.valueOf(MnaContext.INSTANCE.getDeviceKey()));
        reportParams.put("mnaver", MnaContext.INSTANCE.getVersionName());
        reportParams.put("origtime", VpnStaticVariable.sPvpStartTime);
        reportParams.put("endtime", VpnStaticVariable.sPvpEndTime);

        String accBeforeDelay = joinStrings(beforeSamples.getSamples());
        reportParams.put("accBeforeNotHandledDelayList", accBeforeDelay);
        setAccDelay((float)PvpDetailUtils.calculateNetworkScore(accBeforeDelay));

        // 处理正常样本（可能有双通道处理）
        List<String> delaySamples = null;
        String normalValue = "";
        boolean isDualChannel = false;

        Logger.logDebug(LOG_TAG + "VpnStaticVariable.sRealAccType:" + VpnStaticVariable.sRealAccType);

        if (7 == VpnStaticVariable.sRealAccType ||
                8 == VpnStaticVariable.sRealAccType ||
                2 == VpnStaticVariable.sRealAccType) {

            delaySamples = applyDualChannelDelay(normalSamples.getSamples(), VpnStaticVariable.sRealAccType);
            normalValue = joinStrings(delaySamples);
            reportParams.put("normalvalue", normalValue);
            isDualChannel = true;
        } else {
            delaySamples = normalSamples.getSamples();
            normalValue = joinStrings(delaySamples);
            reportParams.put("normalvalue", normalValue);
            isDualChannel = false;
        }

        List<Integer> directDelay = toIntegerList(directSamples.getSamples());
        List<Integer> normalDelay = toIntegerList(delaySamples);

        // 处理WiFi延迟修改
        String scaledDelay = "";
        List<Integer> scaledDelayList = null;

        if (!VpnStaticVariable.sIs4gMode) {
            scaledDelayList = PvpDetailUtils.modifyWifiDelayList(directDelay,
                                                    3, false, 0);
            scaledDelay = joinIntegers(scaledDelayList);
            reportParams.put("pvpacctype", AccReportUtils.getNetTypeName(VpnStaticVariable.sUIAccType));
            reportParams.put("majorchannel", scaledDelay);
        } else {
            scaledDelayList = PvpDetailUtils.modifyWifiDelayList(directDelay,
                                                    3, true, 0);
            scaledDelay = joinIntegers(scaledDelayList);
            reportParams.put("pvpacctype", "mobile");
            reportParams.put("minorchannel", scaledDelay);
        }

        String forwardAvg = PvpUtils.averageOf(normalDelay);
        int kartinDecr = PvpUtils.diffHighDelays(normalDelay, scaledDelayList);

        if (kartinDecr < 0) kartinDecr = 0;

        String paired = joinChannelPairs(delaySamples, toStringList(scaledDelayList),
                                        normalSamples.getSamples(), isDualChannel);

        // 设置全局变量
        ReportEntity.sNormalValue = paired;
        ReportEntity.sDirectAvg = PvpUtils.averageOf(scaledDelayList);
        ReportEntity.sForwardAvg = forwardAvg;
        ReportEntity.sKartinDecr = String.valueOf(kartinDecr);
        ReportEntity.sNetEffect = String.valueOf(PvpUtils.getTierByDelay(
                PvpUtils.countHighDelays(normalDelay), Float.valueOf(forwardAvg).floatValue()));

        if (!VpnStaticVariable.sIs4gMode) {
            ReportEntity.sAccEffect = String.valueOf(PvpUtils.getKatinLevel(
                    kartinDecr, PvpUtils.countHighDelays(scaledDelayList), true));
        } else {
            ReportEntity.sAccEffect = String.valueOf(PvpUtils.getKatinLevel(
                    kartinDecr, PvpUtils.countHighDelays(scaledDelayList), false));
        }

        // 更新报告参数
        reportParams.put("kartindecnums", ReportEntity.sKartinDecr);
        reportParams.put("directavg", ReportEntity.sDirectAvg);
        reportParams.put("forwardavg", ReportEntity.sForwardAvg);
        reportParams.put("neteffect", ReportEntity.sNetEffect);
        reportParams.put("acceffect", ReportEntity.sAccEffect);
        reportParams.put("sendcount", ReportEntity.sWifi_send_packet + "_" + ReportEntity.s4g_send_packet);
        reportParams.put("receivecount", ReportEntity.sWifi_packet + "_" + ReportEntity.s4g_packet);
        reportParams.put("cpu", "");
        reportParams.put("memory", "");
        reportParams.put("pvp", VpnStaticVariable.sPvpIntervalMills);
        reportParams.put("unicomOrderStaus", String.valueOf(VpnStaticVariable.sUnicomOrderStatus));

        // 通知监听器
        if (listener != null) {
            String effectText = ReportEntity.sForwardAvg + "_"
                    + ReportEntity.sKartinDecr + "_"
                    + ReportEntity.sAccEffect;

            Logger.logDebug(LOG_TAG + "onPvpEffect :" + effectText);
            listener.onPvpEffectText(effectText);

            PvpInfoForExternal pvpInfo = new PvpInfoForExternal();
            pvpInfo.setAvgDelayPreAcc(ConvertUtils.parseInt(ReportEntity.sDirectAvg));
            pvpInfo.setAvgDelayAfterAcc(ConvertUtils.parseInt(ReportEntity.sForwardAvg));
            pvpInfo.setKartinDec(ConvertUtils.parseInt(ReportEntity.sKartinDecr));
            pvpInfo.setDelayListPreAcc(scaledDelay);
            pvpInfo.setDelayListAfterAcc(normalValue);
            pvpInfo.setGameAppid(VpnStaticVariable.sGameAppid);
            pvpInfo.setPackageName(VpnStaticVariable.sGamePackageName);
            pvpInfo.setPvpStartTime(VpnStaticVariable.sPvpStartTime);
            pvpInfo.setPvpEndTime(VpnStaticVariable.sPvpEndTime);

            listener.onPvpInfo(pvpInfo);
        }
    }

    private JSONObject toJson(Map<String, String> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }
}
