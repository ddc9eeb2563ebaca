/*
 * Holds one snapshot of device and network diagnosis results. For each metric there is a measured
 * value, a state code (0 good, 1 fair, 2 poor, anything else unavailable), a text description and
 * two private display caches. Callers set the public value, state and text fields, then call the
 * matching refresh method. That method maps the state through toHtmlColor or toColor, stores the
 * result in its cache and returns it. The caches change only through those calls, so toString
 * shows whatever HTML color the last refresh stored. The color tables are mutable statics shared
 * by every instance.
 */
package unnamed;

/**
 * 诊断信息
 */
public class DiagnosisInfo {
    /**
     * HTML color strings that toHtmlColor returns for states 0, 1 and 2. darkBlueColor is its
     * fallback for any other state and the starting value of every HtmlColor cache. These statics
     * are not final, so reassigning one changes what later refresh calls return on every instance.
     */
    public static String blueColor = "#03D7F6";
    public static String yellowColor = "#FEC775";
    public static String redColor = "#F3595B";
    public static String darkBlueColor = "#32466D";



    /**
     * Values that toColor returns for states 0, 1, 2 and any other value, taken from
     * R.color.
     */
    public static int positiveColor = R.color.dia_positive_color;
    public static int middleColor = R.color.dia_middleColor_color;
    public static int negativeColor = R.color.dia_negative_color;
    public static int disableColor = R.color.dia_disableColor_color;



    public static int highDelayThreshold = 200;
    public static int normalDelayThreshold = 100;
    public int reserved0;
    // 状态
    public int flag = 0;
    // 描述，针对flag的描述
    public String desc = "";
    // 网络类型
    public int netType = 3;
    // 信号强度
    public int signalLevel = 4;
    // 信号状态(0-好,1-一般,2-差,其他-不可用)
    public int signalColor = 0;
    // 信号强度描述
    public String signalDesc = "信号强度很好";

    /**
     * The caches start at the fallback values, darkBlueColor and disableColor, even though
     * signalColor starts at 0. Until refreshSignalHtmlColor runs, toString reports the fallback
     * rather than the color for state 0. Every metric's cache pair below starts the same way.
     */
    private String signalHtmlColor = darkBlueColor;
    private int signalColorInt = disableColor;
    // 边缘延迟
    public int edgeDelay = 0;
    // 社区状态(0-好,1-一般,2-差,其他-不可用)
    public int edgeColor = 0;

    public String edgeDesc = "社区宽带状态很好";

    private String edgeHtmlColor = darkBlueColor;
    private int edgeColorInt = disableColor;

    // 网关连接延迟
    public int routerDelay = 0;
    // 网关连接状态(0-好,1-一般,2-差,其他-不可用)
    public int routerColor = 0;
    // 网关连接描述
    public String routerDesc = "路由器状态很好";
    private String routerHtmlColor = darkBlueColor;
    private int routerColorInt = disableColor;

    // wifi热点附近设备数
    public int wifiNeibs = 1;
    // 检测结果(0-好,1-一般,2-差,其他-不可用)
    public int wifiNeibsColor = 0;
    public String wifiNeibsDesc = "当前设备数合适";
    private String wifiNeibsHtmlColor = darkBlueColor;
    private int wifiNeibsColorInt = disableColor;
    // 基站延迟
    public int bsDelay = 100;
    // 基站状态(0-好,1-一般,2-差,其他-不可用)
    public int bsColor = 2;
    /**
     * Unlike the other metrics, the base station defaults to state 2 with a matching poor-status
     * text, and bsDelay starts at 100.
     */
    public String bsDesc = "基站不好";

    private String bsHtmlColor = darkBlueColor;
    private int bsColorInt = disableColor;

    //游戏服务器延迟
    public int gsvrDelay = 0;
    //游戏服务器状态(0-好,1-一般,2-差,其他-不可用)
    public int gsvrColor = 0;
    public String gsvrDesc = "游戏服务器时延好";
    private String gsvrHtmlColor = darkBlueColor;
    private int gsvrColorInt = disableColor;
    /**
     * netInfoState, netInfoDesc and wifiNum have no color caches or refresh methods; only toString
     * reads them here.
     */
    public int netInfoState = 0;
    public String netInfoDesc = "未知";
    public int wifiNum = 0;

    /***
     * CPU 使用率
     */
    public int cpuUsagePercent = 0;

    /**
     * cpuUsagePercentColor and memUsageColor are the state codes that the CPU and memory refresh
     * methods read.
     */
    public int cpuUsagePercentColor = 0;
    public String cpuUsagePercentDesc = "CPU正常";
    private String cpuUsageHtmlColor = darkBlueColor;
    private int cpuUsageColorInt = disableColor;
    /**
     * 内存使用率
     */
    public int memUsagePercent = 0;

    public int memUsageColor = 0;

    public String memUsagePercentDesc = "内存正常";
    private String memUsageHtmlColor = darkBlueColor;
    private int memUsageColorInt = disableColor;

    /**
     * 当前网卡下载流量
     */
    public int trafficRateDownload = 0;
    /**
     * 下载流量颜色
     */
    public int trafficRateDownloadColor = 0;
    /**
     * 下载流量描述
     */
    public String trafficRateDownloadDesc = "网卡流量正常";

    /**
     * 下载流量 HTML 颜色
     */
    private String trafficRateDownloadHtmlColor = darkBlueColor;
    private int trafficRateDownloadColorInt = disableColor;

    /**
     * 电池电量
     */
    public double batteryLife;
    /**
     * 电池电量颜色
     */
    public int batteryLifeColor = 0;
    public int reserved1 = 0;
    public int reserved2 = 0;
    // 路由器丢包、宽带丢包、设备温度 (reported with the speed test; no probe fills them yet)
    public int routerLoss = 0;
    public int bandLoss = 0;
    public int deviceTemperature = 0;

    /**
     * Each refresh HTML color method recomputes its cache from the current state field and returns
     * it. Call it after changing the state, because nothing else updates the cache. Example: with
     * edgeColor set to 1, this stores and returns yellowColor.
     */
    public String refreshEdgeHtmlColor() {
        edgeHtmlColor = toHtmlColor(edgeColor);
        return edgeHtmlColor;
    }

    public String refreshRouterHtmlColor() {
        routerHtmlColor = toHtmlColor(routerColor);
        return routerHtmlColor;
    }

    public String refreshWifiNeibsHtmlColor() {
        wifiNeibsHtmlColor = toHtmlColor(wifiNeibsColor);
        return wifiNeibsHtmlColor;
    }

    public String refreshBsHtmlColor() {
        bsHtmlColor = toHtmlColor(bsColor);
        return bsHtmlColor;
    }


    public String refreshGsvrHtmlColor() {
        gsvrHtmlColor = toHtmlColor(gsvrColor);
        return gsvrHtmlColor;
    }


    public String refreshSignalHtmlColor() {
        signalHtmlColor = toHtmlColor(signalColor);
        return signalHtmlColor;
    }


    public String refreshCpuUsageHtmlColor() {
        cpuUsageHtmlColor = toHtmlColor(cpuUsagePercentColor);
        return cpuUsageHtmlColor;
    }

    public String refreshMemUsageHtmlColor() {
        memUsageHtmlColor = toHtmlColor(memUsageColor);
        return memUsageHtmlColor;
    }

    public String refreshTrafficRateDownloadHtmlColor() {
        trafficRateDownloadHtmlColor = toHtmlColor(trafficRateDownloadColor);
        return trafficRateDownloadHtmlColor;
    }

    /**
     * Maps a state code to an HTML color string: 0 gives blueColor, 1 gives yellowColor and 2
     * gives redColor. Any other value, such as -1 or 3, falls to darkBlueColor. Every branch
     * assigns, so the empty initial value is never returned.
     */
    private String toHtmlColor(int state) {
        String color = "";
        switch (state) {
            case 0:
                color = blueColor;
                break;
            case 1:
                color = yellowColor;
                break;
            case 2:
                color = redColor;
                break;
            default:
                color = darkBlueColor;
                break;
        }

        return color;
    }


    /**
     * The int refresh methods mirror the HTML ones but cache the R.color values chosen by toColor.
     * toString does not print these int caches.
     */
    public int refreshEdgeColor() {
        edgeColorInt = toColor(edgeColor);
        return edgeColorInt;
    }

    public int refreshRouterColor() {
        routerColorInt = toColor(routerColor);
        return routerColorInt;
    }

    public int refreshWifiNeibsColor() {
        wifiNeibsColorInt = toColor(wifiNeibsColor);
        return wifiNeibsColorInt;
    }

    public int refreshBsColor() {
        bsColorInt = toColor(bsColor);
        return bsColorInt;
    }


    public int refreshGsvrColor() {
        gsvrColorInt = toColor(gsvrColor);
        return gsvrColorInt;
    }


    public int refreshSignalColor() {
        signalColorInt = toColor(signalColor);
        return signalColorInt;
    }


    public int refreshCpuUsageColor() {
        cpuUsageColorInt = toColor(cpuUsagePercentColor);
        return cpuUsageColorInt;
    }

    public int refreshMemUsageColor() {
        memUsageColorInt = toColor(memUsageColor);
        return memUsageColorInt;
    }

    /**
     * Battery has no cache: each call maps batteryLifeColor through toColor directly, so the
     * result follows the current state.
     */
    public int getBatteryLifeColor() {
        return toColor(batteryLifeColor);
    }

    public int refreshTrafficRateDownloadColor() {
        trafficRateDownloadColorInt = toColor(trafficRateDownloadColor);
        return trafficRateDownloadColorInt;
    }

    /**
     * Same switch as toHtmlColor but over the R.color values; for example, state 2 yields
     * negativeColor and state 7 yields disableColor.
     */
    private int toColor(int state) {
        int color = 0;
        switch (state) {
            case 0:
                color = positiveColor;
                break;
            case 1:
                color = middleColor;
                break;
            case 2:
                color = negativeColor;
                break;
            default:
                color = disableColor;
                break;
        }

        return color;
    }

    @Override
    public String toString() {
        // Prints the public metric fields and the HTML caches. It leaves out the reserved fields,
        // routerLoss, bandLoss, deviceTemperature and the int caches. batteryLife and
        // batteryLifeColor are wrapped in single quotes although they are numbers.
        return "DiagnosisInfo{" +
                "flag=" + flag +
                ", desc='" + desc + '\'' +
                ", netType=" + netType +
                ", signalLevel=" + signalLevel +
                ", signalColor=" + signalColor +
                ", signalDesc='" + signalDesc + '\'' +
                ", signalHtmlColor='" + signalHtmlColor + '\'' +
                ", edgeDelay=" + edgeDelay +
                ", edgeColor=" + edgeColor +
                ", edgeDesc='" + edgeDesc + '\'' +
                ", edgeHtmlColor='" + edgeHtmlColor + '\'' +
                ", routerDelay=" + routerDelay +
                ", routerColor=" + routerColor +
                ", routerDesc='" + routerDesc + '\'' +
                ", routerHtmlColor='" + routerHtmlColor + '\'' +
                ", wifiNeibs=" + wifiNeibs +
                ", wifiNeibsColor=" + wifiNeibsColor +
                ", wifiNeibsDesc='" + wifiNeibsDesc + '\'' +
                ", wifiNeibsHtmlColor='" + wifiNeibsHtmlColor + '\'' +
                ", bsDelay=" + bsDelay +
                ", bsColor=" + bsColor +
                ", bsDesc='" + bsDesc + '\'' +
                ", bsHtmlColor='" + bsHtmlColor + '\'' +
                ", gsvrDelay=" + gsvrDelay +
                ", gsvrColor=" + gsvrColor +
                ", gsvrDesc='" + gsvrDesc + '\'' +
                ", gsvrHtmlColor='" + gsvrHtmlColor + '\'' +
                ", netInfoState=" + netInfoState +
                ", netInfoDesc='" + netInfoDesc + '\'' +
                ", wifiNum=" + wifiNum +
                ", cpuUsagePercent=" + cpuUsagePercent +
                ", cpuUsagePercentColor=" + cpuUsagePercentColor +
                ", cpuUsagePercentDesc='" + cpuUsagePercentDesc + '\'' +
                ", cpuUsageHtmlColor='" + cpuUsageHtmlColor + '\'' +
                ", memUsagePercent=" + memUsagePercent +
                ", memUsageColor=" + memUsageColor +
                ", memUsagePercentDesc='" + memUsagePercentDesc + '\'' +
                ", memUsageHtmlColor='" + memUsageHtmlColor + '\'' +
                ", trafficRateDownload=" + trafficRateDownload +
                ", trafficRateDownloadColor=" + trafficRateDownloadColor +
                ", trafficRateDownloadDesc='" + trafficRateDownloadDesc + '\'' +
                ", trafficRateDownloadHtmlColor='" + trafficRateDownloadHtmlColor + '\'' +
                ", batteryLife='" + batteryLife + '\'' +
                ", batteryLifeColor='" + batteryLifeColor + '\'' +
                '}';
    }


}
