/*
 * Builds and sends the request for the intelligent flow-saving control config, based on the newest
 * local PVP record and the device battery. Thresholds come from the "accStrategyConfig" string
 * split on "_": an FPS-loss percent, a battery percent, a "lower:upper" kartin-rate percent range
 * and a recency window in seconds. Each feature is reduced to a level code for the JSON body. The
 * raw values go, as percentages, into a stat string that the response callback carries on. Every
 * helper looks only at the first PVP entry.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.tencent.mna.api.MnaCloudHelper;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailUtils;

import java.util.List;

import org.json.JSONObject;

public class IntelliFlowSavingHelper {
    //计算省流模式参数，并请求省流控制配置
    public static void setIntelliFlowSavingConfig(final String appId) {
        try {
            Logger.logWarn("setIntelliFlowSavingConfig begin");

            List<PvpInfo> pvpInfos = PvpDetailUtils.loadLocalPvpInfos("");

            String type = Config.readConfig("accStrategyConfig", "8_30_2:5_120");
            // With the default string this gives 0.08 for FPS loss, 0.30 for battery, "2:5" as the
            // kartin range and 120 seconds.
            double fpsThreshold = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(type.split("_"), 0, "8"), 8) / 100f;
            double batteryLevelThreshold = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(type.split("_"), 1, "30"), 30) / 100f;
            String kartinRateScope = ConvertUtils.getSafeValueFromArray(type.split("_"), 2, "2:5");
            int continueTime = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(type.split("_"), 3, "120"), 120);

            double fps = getAverageFps(pvpInfos);
            double battery = getBatteryLevel();
            double kartinRate = getKartinRate(pvpInfos);
            boolean isRecent = isRecentPvp(pvpInfos, continueTime);

            // Example: a loss of 0.05, a battery of 0.8, a kartin rate of 0.03 and a recent match
            // give "5.00_80.00_3.00_1".
            String statParams = String.format("%.2f_%.2f_%.2f_%d",
                    fps * 100d,
                    battery * 100d,
                    kartinRate * 100d,
                    isRecent ? 1 : 0);

            JSONObject jsonObject = new JSONObject();

            // If the last match is missing, older than the window or was on 4G, both fpsKartin and
            // kartinRate are forced to level 1 instead of being measured.
            if (shouldUseDefaultConfig(pvpInfos, continueTime)) {
                jsonObject.put("fpsKartin", 1);
            } else {
                jsonObject.put("fpsKartin", getFpsLevel(pvpInfos, fpsThreshold));
            }
            jsonObject.put("battery", getBatteryLevelState(batteryLevelThreshold));
            if (shouldUseDefaultConfig(pvpInfos, continueTime)) {
                jsonObject.put("kartinRate", 1);
            } else {
                jsonObject.put("kartinRate", getKartinRateLevel(pvpInfos, kartinRateScope));
            }
            jsonObject.put("pvp_continue", getPvpContinueLevel(pvpInfos, continueTime));
            Logger.logWarn("setIntelliFlowSavingConfig reqJson:" + jsonObject.toString() + ",is4GMode:" + is4GNetwork(pvpInfos) + ",reqParams:" + statParams);
            MnaCloudHelper.INSTANCE.getIntelliFlowSavingModeControlConfig(
                    ConvertUtils.parseInt(appId),
                    new FlowSavingResponseCallback(statParams),
                    jsonObject);

        } catch (Exception e) {
            // An exception from any earlier step, such as the battery lookup, is logged here, and
            // no request is made.
            Logger.logFatal("setIntelliFlowSavingConfig failed:" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Returns 1 when there is no record or when the first record's FPS-loss rate is under the
     * threshold, and 2 otherwise; for example, 0.05 against 0.08 gives 1.
     */
    public static int getFpsLevel(List<PvpInfo> pvpInfos, double threshold) {

        if (pvpInfos == null || pvpInfos.size() <= 0) {
            return 1;
        }

        double averageFps = getAverageFps(pvpInfos);

        if (averageFps < threshold) {
            return 1;
        } else {
            return 2;
        }
    }

    private static double getAverageFps(List<PvpInfo> pvpInfos) {
        if (pvpInfos == null || pvpInfos.size() <= 0) {
            return 0;
        }

        PvpInfo currentPvpInfo = pvpInfos.get(0);
        return PvpDetailUtils.calculateFpsLossRate(currentPvpInfo);
    }

    /**
     * Returns 1 when the battery fraction is above the threshold and 2 otherwise, so exactly 0.30
     * against 0.30 gives 2.
     */
    private static int getBatteryLevelState(double threshold) {
        double level = getBatteryLevel();
        return level > threshold ? 1 : 2;
    }

    private static double getBatteryLevel() {
        // A null receiver makes registerReceiver return the current sticky battery intent without
        // registering anything.
        Intent batteryInfoIntent = MnaContext.INSTANCE.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: level 45 on scale 100 gives 0.45. Missing extras fall back to 0 and 100, which
        // gives 0.
        return (double) level / scale;
    }

    private static int getKartinRateLevel(List<PvpInfo> pvpInfos, String levelScope) {
        if (levelScope == null || levelScope.length() <= 0) {
            return 1;
        }

        if (pvpInfos == null || pvpInfos.size() <= 0) {
            return 1;
        }

        // The fraction is truncated to a whole percent, so 0.049 becomes 4.
        int rate = (int) (getKartinRate(pvpInfos) * 100);
        Logger.logWarn("getKartinRate kartinRatePercent:" + rate);

        int lowerLimit = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(levelScope.split(":"), 0, "2"), 2);
        int upperLimit = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(levelScope.split(":"), 1, "5"), 5);

        // With the scope "2:5", 1 percent gives 1, 3 or 4 percent give 2, and 5 or more give 3.
        if (rate < lowerLimit) {
            return 1;
        } else if (rate < upperLimit) {
            return 2;
        } else {
            return 3;
        }
    }

    private static double getKartinRate(List<PvpInfo> pvpInfos) {
        // An empty list reports a rate of 1, which is 100 percent.
        double ret = 1;

        if (pvpInfos == null || pvpInfos.size() <= 0) {
            return ret;
        }

        PvpInfo currentPvpInfo = pvpInfos.get(0);
        ret = PvpDetailUtils.calculateNetworkScore(currentPvpInfo.accBeforeNotHandledDelayListBuilder.toString());

        Logger.logWarn("getKartinRate kartinRate:" + ret);
        return ret;
    }

    private static int getPvpContinueLevel(List<PvpInfo> pvpInfos, int continueTime) {

        if (isRecentPvp(pvpInfos, continueTime)) {
            return 1;
        } else {
            return 2;
        }

    }

    private static boolean isRecentPvp(List<PvpInfo> pvpInfos, int continueTime) {

        if (pvpInfos == null || pvpInfos.size() <= 0) {
            return false;
        }

        PvpInfo currentPvpInfo = pvpInfos.get(0);
        long endTime = currentPvpInfo.endTime;
        long elapsedMillis = System.currentTimeMillis() - endTime;

        Logger.logWarn("IntelliFlowSavingModeControlHelper lastPvpEndtime:" + endTime + ",internal:" + elapsedMillis + ",threshold:" + continueTime);

        // Recent means the match ended no more than continueTime seconds ago and not in the
        // future. With 120, an end 90 s ago counts, while one 121 s ago or ahead of the clock does
        // not.
        return elapsedMillis >= 0 && elapsedMillis <= continueTime * 1000;

    }

    private static boolean shouldUseDefaultConfig(List<PvpInfo> pvpInfos, int continueTime) {

        return !isRecentPvp(pvpInfos, continueTime) ||
                (pvpInfos != null && pvpInfos.size() > 0 && is4GNetwork(pvpInfos));

    }

    private static boolean is4GNetwork(List<PvpInfo> pvpInfos) {
        if (pvpInfos != null && pvpInfos.size() > 0) {
            String netType = pvpInfos.get(0).networkType;
            // The match is case-sensitive, and a null type gives false.
            return "4G".equals(netType);
        }

        return false;
    }
}
