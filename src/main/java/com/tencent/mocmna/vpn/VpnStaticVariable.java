/*
 * Holds process-wide state as public static fields with no synchronization, so any code and any
 * thread reads and writes them directly. The initial values apply when the class is first loaded
 * in a process and stay until some code reassigns them. Several int fields start at -1, and the
 * pvp strings start at "-1000".
 */
package com.tencent.mocmna.vpn;

import com.tencent.mna.api.cloud.acc.MutiProxyNewIpConfig;

import unnamed.AccAppInfo;
import unnamed.DiagnosisInfo;

public class VpnStaticVariable {

    public static AccAppInfo sAccSpeedServiceAppInfo;

    public static int sLastAccType = -1;

    public static int sUIAccType = -1;

    /**
     * NetStdRequester passes this to AccModeManager.isMobileAccMode to decide whether to bind its
     * direct probe socket to mobile and unbind it afterwards.
     */
    public static int sRealAccType = -1;

    public static int sUIClickMode = 0;

    public static int sLastMobileMutiSetid = -1;

    public static int sWifiMutiSetId = -1;
    public static boolean sHasSyncDarkLighterUI = false;
    // 当前加速游戏包名
    public static String sGamePackageName = "";

    public static MutiProxyNewIpConfig sMobileMutiProxyNewIpConfig;
    public static boolean sIsUpdateWifiOperator = false;
    public static boolean sIsPrepareNetworkForeachShouldStopped = false;

    public static boolean sIsAuxTunnelEnable = true;
    public static boolean sIsMainTunnelEnable = true;

    // 当前游戏
    public static String sPvpid = "";
    public static String sGameAppid = "";
    public static int sGameNum = 0;

    /**
     * Kept as strings, not numbers, so readers must parse them before doing arithmetic.
     */
    public static String sPvpIntervalMills = "5000";
    public static String sPvpNetworkType = "-1000";
    public static String sPvpStartTime = "-1000";
    public static String sPvpEndTime = "-1000";

    public static long sStartVpnTime = 0;
    public static boolean sIsDualWIFIFirstConnected = false;
    public static boolean sIsEthWIFIFirstConnected = false;
    public static boolean sIsBlueToothFirstConnected = false;

    public static boolean sIsAcc = false;
    public static boolean sIsBackground = false;
    public static boolean sIsVpnOccupied = false;
    public static boolean sIsServiceAlive = false;

    public static AccAppInfo sAppInfo = null;
    public static boolean sIsInGame = false;

    public static boolean sIsAccFromApp = false;

    public static boolean sIsCheckVpnStatus = false;

    /**
     * When true, NetStdRequester skips its direct probe and derives both reported series from the
     * forwarded delay alone.
     */
    public static boolean sIs4gMode = false;

    public static boolean sIsStopRightAcc = false;
    public static boolean sIsStartRightAcc = false;

    // 录屏数据及分析结果
    public static String sScreenRecordInfo = "";
    public static String sRecordEnvironmentResult = ""; // 录屏分析结果

    public static boolean sIsL2cap = false;

    public static boolean sIsRecording = false;     // 是否正在录屏
    public static boolean sIsSwitch2TCloudProxy = false;
    public static int sWifiRequestCloudStatus = 0;
    public static int sDataRequestCloudStatus = 0;
    public static int sUnicomOrderStatus = 0;

    public static String sLastVideoName = "";

    // 码率、分辨率
    public static int sResolutionIndex = 2;
    public static int sVideoBitrateIndex = 3;
    public static String sVideoName = "";

    public static int sExceptionDalayStd = 200;
    public static long sLongTimeUseCloseVpnTime = 0;

    public static int sBindNetType = 0;
    public static boolean sIsMobile2DualModeEnable = false;
    public static double sBandWidthCheckResult = 0;

    public static DiagnosisInfo sDiagnosisInfo = null;

    // 游戏名称
    public static String sAppName = "";

    // 网络状态
    public static String sNetWorkType = "-1";

    public static String sDecrease = "7_10_80_8";

    public static String sSpeedIp = "0.0.0.0";
    public static int sSpeedPort = 0;
}
