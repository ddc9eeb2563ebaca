/*
 * Carries the outcome of a game-connection diagnosis as public fields. These cover overall,
 * main-channel and minor-channel summaries, uplink and downlink packet counts, loss and high-delay
 * rates, per-channel figures for the main and Rdd paths, and the threshold values in force. No
 * logic here fills or checks them. The constants supply shared type codes, texts, colors and
 * limits, and toString dumps the fields for logging.
 */
package unnamed;

public class GameDiagResult {
    /**
     * Five loss-rate cut-offs declared out of numeric order: thresholds 1, 4, 5, 2 and 3 ascend as
     * 0.002, 0.006, 0.008, 0.01 and 0.02.
     */
    static final public double LOSS_RATE_THRESHOLD_1 = 0.002;
    static final public double LOSS_RATE_THRESHOLD_2 = 0.01;
    static final public double LOSS_RATE_THRESHOLD_3 = 0.02;
    static final public double LOSS_RATE_THRESHOLD_4 = 0.006;
    static final public double LOSS_RATE_THRESHOLD_5 = 0.008;


    /**
     * Result type codes: 0 is the only normal outcome, and the negative codes mark invalid, failed
     * and skipped runs.
     */
    public static final int TYPE_INVALID = -1;

    public static final int TYPE_FAILED = -2;

    public static final int TYPE_SKIPPED = -3;

    public static final int TYPE_NORMAL = 0;

    /**
     * Failure texts for a test that could not send packets, received packets abnormally, or saw
     * abnormal uplink and downlink packets.
     */
    public static final String MSG_SEND_FAILED = "测试失败，无法进行发包操作";
    public static final String MSG_RECEIVE_ERROR = "测试失败，收包异常";
    public static final String MSG_UPDOWN_ERROR = "测试失败，上下行包异常";


    /**
     * Four level labels but only three colors, so no color constant is dedicated to
     * LEVEL_RELATIVELY_STABLE.
     */
    static final public String LEVEL_STABLE = "稳定";
    static final public String LEVEL_NORMAL = "一般";
    static final public String LEVEL_UNSTABLE = "不稳定";
    static final public String LEVEL_RELATIVELY_STABLE = "较稳定";

    static final public String COLOR_STABLE = "#29d4f4";
    static final public String COLOR_NORMAL = "#fec775";
    static final public String COLOR_BAD = "#f3595b";


    /**
     * Each DESC constant and its ALT partner hold identical text, and DESC_SCREEN_DELAY equals
     * DESC_NETWORK_DELAY. Comparing a description string therefore cannot tell which constant
     * produced it.
     */
    static final public String DESC_SCREEN_DELAY = "对局画面延时(网络延时)";
    static final public String DESC_NETWORK_DELAY = "对局画面延时(网络延时)";
    static final public String DESC_UP_LOSS = "技能释放丢包(上行丢包)";
    static final public String DESC_UP_LOSS_ALT = "技能释放丢包(上行丢包)";
    static final public String DESC_DOWN_HIGH_DELAY = "对局画面延时(下行高延迟)";
    static final public String DESC_DOWN_HIGH_DELAY_ALT = "对局画面延时(下行高延迟)";
    static final public String DESC_DOWN_LOSS = "对局数据丢包(下行丢包)";
    static final public String DESC_DOWN_LOSS_ALT = "对局数据丢包(下行丢包)";

    /**
     * Hint saying the test ran over a single channel and that dual-channel speed testing needs
     * "电竞模式" turned on from the acceleration page.
     */
    public static final String DESC_SINGLE_CHANNEL_HINT = "当前为单通道，如果想要使用双路测速，请在加速页面开启 \"电竞模式\" 加速";

    /**
     * Same numbers as DiagnosisInfo.normalDelayThreshold and highDelayThreshold, but declared
     * separately, so changing one pair leaves the other as it is.
     */
    public static final int LIMIT_LOW = 100;
    public static final int LIMIT_HIGH = 200;

    public static final double EPSILON_RATE = 0.001;

    /**
     * Each summary is a triple of type code, text and HTML color. The strings start empty and the
     * type starts at 0, which equals TYPE_NORMAL, so an unfilled result reads as normal by type
     * alone.
     */
    public int summaryType; //总体结果
    public String summaryDesc = ""; //总体结果
    public String summaryHtmlColor = ""; //总体结果

    public int mainSummaryType; //主通道的结果
    public String mainSummaryDesc = ""; //主通道的结果
    public String mainSummaryHtmlColor = ""; //主通道的结果

    public int minorSummaryType; //备通道的结果
    public String minorSummaryDesc = ""; //备通道的结果
    public String minorSummaryHtmlColor = ""; //备通道的结果

    /**
     * Counts and rates are stored side by side and nothing here derives one from the other, so
     * whoever fills the object must keep them consistent.
     */
    public double upAvgDelay; // 上行包平均延时
    public int upPacks;       // 上行发包个数
    public int upLossPacks;   // 上行丢包个数
    public int upHighPacks;   // 上行高延时包个数

    public double upLossRate; // 上行丢包率
    public double upHighRate; //上行高延时率

    public int pushPacks;       // 下行收包个数
    public int pushLossPacks;   // 下行丢包个数
    public double pushLossRate; // 下行丢包率

    public double highDelayStd; // 高延迟判定线

    public double upLossRateMax; //上行最大丢包率
    public double upHighRateThreshold1; //上行高延时判定线
    public double upHighRateThreshold2; //上行高延时次级判定线
    public double pushLossRateMax; //下行最大丢包率

    public double reservedValue;

    public boolean isDualTunnel;

    public int avgDelayType;  // 上行包时延状态
    public int upLossType;    // 上行包丢包质量结果
    public int upHighType;    // 上行包高延时质量结果
    public int pushLossType; //下行丢包质量结果

    public double upMainLossRate;      //上行主通道丢包率
    public double upMainHighDelayRate; //上行主通道高延时率

    public double pushMainLossRate; //下行主通道的丢包率

    public double upRddLossRate;       //上行冗余通道丢包率
    public double upRddHighDelayRate;  //上行冗余通道高延时率
    public double pushRddLossRate; //下行冗余通道的丢包率

    public int upMainHighDelayCount;
    public int upMainLossCount;
    public int pushMainLossCount;
    public int upRddHighDelayCount;
    public int upRddLossCount;
    public int pushRddLossCount;

    public double upMainDelayAvg;
    public double upRddDelayAvg;

    public String detailResult = "";

    public int reserved;

    /**
     * Prints every field except reservedValue and reserved.
     */
    @Override
    public String toString() {
        return "GameDiagResult{" +
                "summaryType=" + summaryType +
                ", summaryDesc='" + summaryDesc + '\'' +
                ", summaryHtmlColor='" + summaryHtmlColor + '\'' +
                ", mainSummaryType=" + mainSummaryType +
                ", mainSummaryDesc='" + mainSummaryDesc + '\'' +
                ", mainSummaryHtmlColor='" + mainSummaryHtmlColor + '\'' +
                ", minorSummaryType=" + minorSummaryType +
                ", minorSummaryDesc='" + minorSummaryDesc + '\'' +
                ", minorSummaryHtmlColor='" + minorSummaryHtmlColor + '\'' +
                ", upAvgDelay=" + upAvgDelay +
                ", upPacks=" + upPacks +
                ", upLossPacks=" + upLossPacks +
                ", upHighPacks=" + upHighPacks +
                ", upLossRate=" + upLossRate +
                ", upHighRate=" + upHighRate +
                ", pushPacks=" + pushPacks +
                ", pushLossPacks=" + pushLossPacks +
                ", pushLossRate=" + pushLossRate +
                ", highDelayStd=" + highDelayStd +
                ", upLossRateMax=" + upLossRateMax +
                ", upHighRateThreshold1=" + upHighRateThreshold1 +
                ", upHighRateThreshold2=" + upHighRateThreshold2 +
                ", pushLossRateMax=" + pushLossRateMax +
                ", avgDelayType=" + avgDelayType +
                ", upLossType=" + upLossType +
                ", upHighType=" + upHighType +
                ", pushLossType=" + pushLossType +
                ", upMainLossRate=" + upMainLossRate +
                ", upMainHighDelayRate=" + upMainHighDelayRate +
                ", pushMainLossRate=" + pushMainLossRate +
                ", upRddLossRate=" + upRddLossRate +
                ", upRddHighDelayRate=" + upRddHighDelayRate +
                ", pushRddLossRate=" + pushRddLossRate +
                ", upMainHighDelayCount=" + upMainHighDelayCount +
                ", upMainLossCount=" + upMainLossCount +
                ", pushMainLossCount=" + pushMainLossCount +
                ", upRddHighDelayCount=" + upRddHighDelayCount +
                ", upRddLossCount=" + upRddLossCount +
                ", pushRddLossCount=" + pushRddLossCount +
                ", upMainDelayAvg=" + upMainDelayAvg +
                ", upRddDelayAvg=" + upRddDelayAvg +
                ", isDualTunnel=" + isDualTunnel +
                ", detailResult='" + detailResult + '\'' +
                '}';
    }
}
