/*
 * Holds the data collected for one match as public fields that callers change directly, and the
 * whole object goes through Serializable. Numeric fields start at -1 and text fields at "" or "-",
 * so those defaults read as not yet set. Samples build up in Vector lists and StringBuilders that
 * callers append to. The only derived value is getNetworkType, which reads the networkType code
 * string through isMobile and isWifi; toString dumps nearly every field for logging.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * No field has an accessor, so callers must keep related fields such as startTime, endTime and
 * duration consistent themselves.
 */
public final class PvpInfo implements Serializable {

  /**
   * 游戏1分钟，按60s来算
   */
  public static final int TIMEOUT_MS = 60 * 1000;

  /**
   * Stays empty unless it is given through the one-argument constructor or assigned later.
   */
  public String fileName = "";

  public String packageName = "";
  public String appName = "";

  /** 本局的pvp序号 */
  public String pvpid = "";

  /** 游戏平均延迟 */
  public float avgDelay = -1;
  /** 游戏平均FPS */
  public float avgFps = -1;

  /** 局游戏开始时间 */
  public long startTime = -1;
  /** 局游戏结束时间 */
  public long endTime = -1;
  /** loading地图的时间 */
  public long loadMapTime = -1;
  /** handler enterMap的时间 */
  public long enterMapTime = -1;

  /** SDK透传上来的speedInterval */
  public int speedInterval = -1;
  /** SDK透传上来的网络检测间隔 */
  public int sdkSpeedInterval = -1;

  /** 读取本地数据时的局游戏持续时长 */
  public long duration = -1;

  /**
   * 当前网络， 0：未知，1：2g，2：3g，3：4g 4: wifi
   */
  public String networkType = "0";

  /** 加速前网络卡顿次数 */
  public int networkKartinCount = -1;
  /**加速前网络体验问题次数 **/
  public int qualityKartinCount = -1;

  /**
   * Battery readings at the start and end of the match; each stays -1 until recorded.
   */
  public int batteryStart = -1;
  public int batteryEnd = -1;
  /**
   * Sampling intervals; -1 means no interval was supplied.
   */
  public int fpsInterval = -1;
  public int moveClickInterval = -1;
  /**
   * Text accumulators that callers append to during the match. They begin empty, and toString
   * prints whatever text they hold at that moment.
   */
  public StringBuilder normalvalueBuilder = new StringBuilder();
  public StringBuilder majorvalueBuilder = new StringBuilder();
  public StringBuilder minorvalueBuilder = new StringBuilder();
  public StringBuilder accBeforeNotHandledDelayListBuilder =  new StringBuilder();
  public StringBuilder jumpvalueBuilder = new StringBuilder();
  public StringBuilder memoryBuilder = new StringBuilder();
  public StringBuilder fpsBuilder = new StringBuilder();
  public StringBuilder cpuBuilder = new StringBuilder();
  public StringBuilder moveBuilder = new StringBuilder();
  /**
   * Evaluated once during construction, while moveBuilder is still empty. It therefore holds ""
   * and does not follow later appends to moveBuilder unless it is reassigned.
   */
  public String moveBuilderString = moveBuilder.toString();
  public StringBuilder clickBuilder = new StringBuilder();

  /**
   * Vector synchronizes each single call such as add or get. Iterating, or a check-then-add
   * sequence across threads, still needs a lock on the list itself.
   */
  public List<Integer> delayList = new Vector<Integer>();
  public List<Integer> fpsList = new Vector<Integer>();
  public List<Integer> cpuList = new Vector<Integer>();
  public List<Integer> memList = new Vector<Integer>();
  public List<Integer> delaywifiList = new Vector<Integer>();
  public List<Integer> delay4gList = new Vector<Integer>();
  public List<Integer> moveList = new Vector<Integer>();
  public List<Integer> clickList = new Vector<Integer>();

  /** 服务器接受的包数，完整性标志 */
  public String receivePackCount = "";

  /** ui展示用标志，读取外部数据 */
  public String pvpDataFrom = "";
  /** ui展示用标志，数据中带出口ip */
  public String exportIp = "-";
  /** ui展示用标志，数据中带测速ip */
  public String speedIp = "-";
  /** ui展示用标志，数据中带手机ip */
  public String clientIp = "-";
  /** ui展示用标志，app名字 */
  public String appDisplayName = "-";
  /** ui展示用标志，app包名 */
  public String packageId = "-";
  /** ui展示用标志，网络 */
  public String network = "0";
  /** 单场数据用的网络标志 */
  public String singleNetwork = "-";
  /**
   * Starts false on every new instance, and nothing in this class changes it.
   */
  public boolean hasRead = false;

  /**
   * Empty strings until a caller fills them.
   */
  public String pvpacctype = "";
  public String pvpGameAppID = "";

  /** 卡顿次数 */
  public int kartinDecNums = -1;

  /** 直连平均延迟 */
  public String directAvg = "";
  /** 加速平均延迟 */
  public String forwardAvg = "";
  /** 网络加速效果 */
  public int netEffect = -1;
  /** 局游戏加速效果 */
  public int accEffect = -1;
  /** SDK透传的pvp开始时间 */
  public long sdkStartTime = -1;

  /** 联通订单状态 */
  public int unicomOrderStatus = 0;

  /** pvp结果 */
  public int pvpResult = 0;

  /** 英雄地址 */
  public String heroUrl = "";
  /** 用户openid */
  public String openid = "";
  // kda
  public String kda = "";
  /** 本局是否MVP */
  public boolean mvp = false;

  /** 该pvp是否还在处理中 */
  public boolean pending = false;

  /** 所有卡顿通报的信息*/
  public List<KartinInfo> kartinInfoList = new Vector<KartinInfo>();

  /**
   * Leaves every field at its declared default, including fileName as "".
   */
  public PvpInfo() {}

  /**
   * Sets only fileName; every other field keeps its default.
   */
  public PvpInfo(String fileName) {
    this.fileName = fileName;
  }

  /**
   * @return 根据networkType得出的网络类型
   */
  public NetworkType getNetworkType() {
    // Mobile is tested first so that a combined code wins over either single type. Using the
    // string checks below, "3" gives MOBILE, "4" gives WIFI, "34" gives MOBILE_WIFI, and the
    // default "0" or null gives UNKNOWN.
    if (isMobile(networkType)) {
      if (isWifi(networkType)) {
        return NetworkType.MOBILE_WIFI;
      } else {
        return NetworkType.MOBILE;
      }
    } else if (isWifi(networkType)) {
      return NetworkType.WIFI;
    } else {
      return NetworkType.UNKNOWN;
    }
  }

  /**
   * 网络类型中是否包含移动网络
   */
  private boolean isMobile(String networkType) {
    // Matches by substring, not equality. A string holding several codes counts as mobile if any
    // of the digits 1, 2 or 3 appears in it, and a null string is not mobile.
    return networkType != null && (networkType.contains("1")
        || networkType.contains("2")
        || networkType.contains("3"));
  }

  /**
   * 网络类型中是否包含WIFI
   */
  private boolean isWifi(String networkType) {
    // Uses the same substring rule: any "4" marks WiFi, and null yields false.
    return networkType != null && networkType.contains("4");
  }

  @Override
  public String toString() {
    // StringBuilders print their current text, and the Vector lists print as bracketed element
    // lists such as [12, 15]. The key appName shows appDisplayName and the key packageName shows
    // packageId, while the fields appName and packageName appear as mAppName and mPackageName.
    return "PvpInfo{" +
        ", pvpResult=" + pvpResult +
        ", heroUrl='" + heroUrl + '\'' +
        ", openid='" + openid + '\'' +
            ", kda='" + kda + '\'' +
        "mFileName='" + fileName + '\'' +
        "accBeforeNotHandledDelayListBuilder='" + accBeforeNotHandledDelayListBuilder + '\'' +
        ", network='" + network + '\'' +
        ", mPackageName='" + packageName + '\''+
        ", mAppName='" + appName + '\''+
        ", pvpid='" + pvpid + '\'' +
        ", avgDelay=" + avgDelay +
        ", avgFps=" + avgFps +
        ", startTime=" + startTime +
        ", endTime=" + endTime +
        ", loadMapTime=" + loadMapTime +
        ", enterMapTime=" + enterMapTime +
        ", speedInterval=" + speedInterval +
        ", sdkSpeedInterval=" + sdkSpeedInterval +
        ", duration=" + duration +
        ", networkType='" + networkType + '\'' +
        ", networkKartinCount=" + networkKartinCount +
        ", qualityKartinCount=" + qualityKartinCount +
        ", batteryStart=" + batteryStart +
        ", batteryEnd=" + batteryEnd +
        ", fpsInterval=" + fpsInterval +
        ", fpsBuilder=" + fpsBuilder +
        ", moveClickInterval=" + moveClickInterval +
        ", normalvalueBuilder=" + normalvalueBuilder +
        ", majorvalueBuilder=" + majorvalueBuilder +
        ", minorvalueBuilder=" + minorvalueBuilder +
        ", jumpvalueBuilder=" + jumpvalueBuilder +
        ", memoryBuilder=" + memoryBuilder +
        ", cpuBuilder=" + cpuBuilder +
        ", moveBuilder=" + moveBuilder +
        ", moveBuilderString='" + moveBuilderString + '\'' +
        ", clickBuilder=" + clickBuilder +
        ", delayList=" + delayList +
        ", fpsList=" + fpsList +
        ", cpuList=" + cpuList +
        ", memList=" + memList +
        ", delaywifiList=" + delaywifiList +
        ", delay4gList=" + delay4gList +
        ", moveList=" + moveList +
        ", clickList=" + clickList +
        ", receivePackCount='" + receivePackCount + '\'' +
        ", pvpDataFrom='" + pvpDataFrom + '\'' +
        ", exportIp='" + exportIp + '\'' +
        ", speedIp='" + speedIp + '\'' +
        ", clientIp='" + clientIp + '\'' +
        ", appName='" + appDisplayName + '\'' +
        ", packageName='" + packageId + '\'' +
        ", singleNetwork='" + singleNetwork + '\'' +
        ", hasRead=" + hasRead +
        ", pvpacctype='" + pvpacctype + '\'' +
        ", pvpGameAppID='" + pvpGameAppID + '\'' +
        ", kartinDecNums=" + kartinDecNums +
        ", directAvg='" + directAvg + '\'' +
        ", forwardAvg='" + forwardAvg + '\'' +
        ", netEffect=" + netEffect +
        ", accEffect=" + accEffect +
        ", sdkStartTime=" + sdkStartTime +
        ", unicomOrderStaus=" + unicomOrderStatus +
        ", kartinInfoList=" + kartinInfoList +
        '}';
  }

  /**
   * Display categories returned by getNetworkType, each carrying the label shown to the user.
   */
  public enum NetworkType {

      MOBILE("4G"),
      WIFI("WiFi"),
      /**
       * Chosen when the code string contains both a mobile digit and the WiFi digit.
       */
      MOBILE_WIFI("4G<->WiFi"),
      /**
       * Also covers a null networkType and any code that contains none of the digits 1 to 4.
       */
      UNKNOWN("-");

      /**
       * Assigned only by the constructor, so each constant keeps a fixed label.
       */
      private String label;

      NetworkType(String label) {
          this.label = label;
      }
      public String getLabel() {
          return label;
      }
  }
}
