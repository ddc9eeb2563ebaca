package com.tencent.mna.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Values that the reports carry, gathered as the app runs. "-1000" stands for not set.
 */
public class ReportEntity {
    public static final String NONE = "-1000";

    // app start
    public static String sStartTime = NONE;
    public static String sStartMode = "0";
    public static String sVpnStatus = "0";
    public static String sFirstErrno = NONE;
    public static String sGetErrno = NONE;
    public static String sMessageErrno = NONE;
    public static String sApplistIsCache = NONE;
    public static String sMemInfo = NONE;
    public static String sNetworkType = NONE;

    // acceleration
    public static String sGameAppid = NONE;
    public static String sAccStartTime = NONE;
    public static String sAccStopTime = NONE;
    public static String sAccSpeedMode = NONE;
    public static String sAccSwitchModeProcess = NONE;
    public static String sIsAccFromApp = "0";
    public static String sVpnStop = NONE;
    public static String sVpnIp = NONE;
    public static String sPvpStartTime = NONE;
    public static String sPvpEndTime = NONE;
    public static String sSpeedIp = NONE;
    public static String iplistCnt = NONE;
    public static String sSpeedTestFdBindFailed = NONE;
    public static String sMainClientIp = NONE;
    public static String sViceClientIp = NONE;
    public static String sSingleWiFi = NONE;
    public static String sSingleWifiSpeedErrcode = NONE;
    public static String sQosFlag = NONE;
    public static int sSpeedErrcode = 0;
    public static int sMainChannelSpeedErrcode = 0;
    public static int sViceChannelSpeedErrcode = 0;
    public static final List<String> sSpeedBeforeDelayList = new ArrayList<>();
    public static final List<String> sSpeedPostDelayList = new ArrayList<>();

    // acceleration effect
    public static String sNormalValue = NONE;
    public static String sDirectAvg = NONE;
    public static String sForwardAvg = NONE;
    public static String sAccEffect = NONE;
    public static String sNetEffect = NONE;
    public static String sKartinDecr = NONE;
    public static String sWifi_packet = NONE;
    public static String s4g_packet = NONE;
    public static String sWifi_send_packet = NONE;
    public static String s4g_send_packet = NONE;

    // unicom order
    public static String sMobileNumber = NONE;
    public static String sPrivateIp = NONE;
    public static String sUnicomErrno = NONE;
    public static String sUnicomResult = NONE;

    // screen record
    public static String sScreenRecordAppid = NONE;
    public static String sScreenRecordStartTime = NONE;
}
