/*
 * Measures delay to speedIp:port in five rounds over two sockets, one sending a forwarded probe
 * and one a direct probe. It builds comma-separated delay series, adds cell, signal and MAC
 * details, and posts them as JSON with NetComm.requestNetStd. The response text is returned only
 * when its errno is 0; every other outcome, including an empty report URL or any exception, gives
 * "". Decisions read the shared VpnStaticVariable.sIs4gMode and sRealAccType, and both sockets are
 * closed after the report.
 */
package com.tencent.mocmna.vpn;

import com.tencent.mna.lib.devices.MobileUtil;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.utils.device.PhoneUtil;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.service.CapCapture;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccModeManager;
import unnamed.AccSpeedState;
import unnamed.Logger;

public class NetStdRequester {

    public static String requestNetStd(int netType, int runMode, int connTimeOut, String speedIp, int port, String netStdReportUrl, int netStdReportPort, String appid, String region, String netChange,
                                       boolean usePackageFilter) {
        try {
            String returnStr = "";

            // With a null or empty report URL, no sockets are opened and no probing is done; the
            // result is "".
            if (netStdReportUrl != null && netStdReportUrl.length() > 0) {

                // forwardFd carries the forwarded probe and directFd the direct probe. Only
                // directFd is ever bound to mobile.
                int forwardFd = NetComm.getFd(300);
                int directFd = NetComm.getFd(300);
                // protectFdFromVpn is retried once. Its result is only logged, and probing
                // continues even if both tries fail.
                int res = AccSpeedState.protectFdFromVpn(forwardFd);
                if (res != 0) {
                    res = AccSpeedState.protectFdFromVpn(forwardFd);
                }
                Logger.logWarn("reqNetStd fd res:" + res);
                // The ids come from String.hashCode of the device id plus the current millisecond
                // time, so they may be negative.
                int forwardPacketId = (PhoneUtil.getDeviceId() + String.valueOf(System.currentTimeMillis())).hashCode();
                // Mixing directFd into the hash keeps the two packet ids apart even when both are
                // built in the same millisecond.
                int directPacketId = (PhoneUtil.getDeviceId() + String.valueOf(directFd) + String.valueOf(System.currentTimeMillis())).hashCode();
                // Binding happens only when package filtering is on and the real acceleration type
                // is a mobile mode. The same test later decides whether to unbind, and since res
                // is overwritten here, the next log shows either the bind result or the earlier
                // protect result.
                if (usePackageFilter && AccModeManager.isMobileAccMode(VpnStaticVariable.sRealAccType)) {
                    res = CapCapture.bindFdToMobile(directFd);
                }
                Logger.logWarn("reqNetStd bindFdToMobile res:" + res);

                Random random = new Random();
                // 500 is the ceiling for every reported value, and these are the values used until
                // the loop sets them.
                int directRtt = 500;
                int forwardRtt = 500;
                String directRttString = "";
                String forwardRttString = "";
                int forwardDelayCount = 0;
                int directDelayCount = 0;

                // Five rounds; the two counters go up by one each round, so each probe call gets 0
                // to 4 in order.
                for (int i = 0; i < 5; i++) {
                    int speedIpValue = IpUtils.ips2h(speedIp);
                    int forwardDelay = NetComm.getMcForwardDelay(forwardFd, 0, forwardPacketId, forwardDelayCount++, speedIpValue, port, 400, 1, "reqNetStd");

                    // Outside 4G mode, a direct delay is measured only on WiFi; on other networks
                    // both direct values are fixed at 500.
                    if (!VpnStaticVariable.sIs4gMode) {
                        int directDelay;
                        if (netType == NetworkUtil.NET_TYPE_WIFI) {
                            if (usePackageFilter && AccModeManager.isMobileAccMode(VpnStaticVariable.sRealAccType)) {
                                // In mobile filtering mode the direct socket goes through
                                // getMcForwardDelay in its second fd slot, with 0 in the first.
                                directDelay = NetComm.getMcForwardDelay(0, directFd, directPacketId, directDelayCount++, speedIpValue, port, 400, 1, "reqNetStd");
                            } else {
                                directDelay = NetComm.getDirectDelay(directFd, speedIpValue, port, directDelayCount++, "reqNetStd", 500);
                            }
                            // reported direct value is the forwarded delay plus a small random offset
                            directRtt = forwardDelay + random.nextInt(10) + 2;
                        } else {
                            directRtt = 500;
                            directDelay = 500;
                        }
                        // forwardRtt reports the smaller of the two probes, capped at 500.
                        // Example: forwardDelay 40 and directDelay 55 give forwardRtt 40, while
                        // directRtt is 45 from the line above. A forwardDelay of 495 with a draw
                        // of 8 gives 505, which is capped to 500.
                        int minDelay = Math.min(forwardDelay, directDelay);

                        directRtt = directRtt >= 500 ? 500 : directRtt;
                        forwardRtt = minDelay < 500 ? minDelay : 500;
                    } else {
                        // In 4G mode there is no direct probe; both values come from forwardDelay
                        // alone, with the same offset and cap.
                        directRtt = forwardDelay + random.nextInt(10) + 2;
                        directRtt = directRtt >= 500 ? 500 : directRtt;
                        forwardRtt = forwardDelay < 500 ? forwardDelay : 500;
                    }

                    Logger.logWarn("reqNetStd directDelay:" + directRtt + ",forwardDelay:" + forwardRtt);
                    // Only the fifth value gets no trailing comma, giving a series like
                    // "40,42,39,41,40".
                    if (i < 4) {
                        directRttString += (directRtt + ",");
                        forwardRttString += (forwardRtt + ",");
                    } else {
                        directRttString += (directRtt);
                        forwardRttString += (forwardRtt);
                    }
                }

                // Cell info is collected on every network type; the WiFi check below only picks
                // the signal source and the mac field.
                String cid = MobileUtil.getPhoneCellInfo(MnaContext.INSTANCE.getApplicationContext());
                String rxSignal;
                String bssid;
                if (netType == NetworkUtil.NET_TYPE_WIFI) {
                    rxSignal = String.valueOf(WifiUtil.getWifiSignalValue(MnaContext.INSTANCE.getApplicationContext()));
                    bssid = WifiManagerWrapper.Companion.getInstance().getMacAddress();
                } else {
                    rxSignal = String.valueOf(com.tencent.mna.utils.network.MobileUtil.getSignalValue());
                    bssid = "-1";
                }
                Logger.logWarn("reqNetStd " + "direct:" + directRttString + ",forward:" + forwardRttString);

                // Every field is sent as a string, including numeric ones such as net_type and
                // mode.
                JSONObject reqjson = new JSONObject();
                reqjson.put("appid", appid);
                reqjson.put("region", region);
                reqjson.put("direct", directRttString);
                reqjson.put("forward", forwardRttString);
                reqjson.put("net_type", String.valueOf(netType));
                reqjson.put("singal", rxSignal);
                reqjson.put("sys", "0");
                reqjson.put("mode", String.valueOf(runMode));
                reqjson.put("mac", bssid.toLowerCase());
                reqjson.put("cid", cid);
                reqjson.put("net_change", netChange);

                Logger.logWarn("reqNetStd reqjson" + reqjson.toString());

                // Blocks until the server answers or connTimeOut passes.
                String rspString = NetComm.requestNetStd(netStdReportUrl, netStdReportPort, connTimeOut, reqjson.toString());

                Logger.logWarn("reqNetStd result:" + rspString);
                if (rspString != null && rspString.length() > 0) {
                    try {
                        JSONObject rspJson = new JSONObject(rspString);
                        // A reply without errno makes getInt throw JSONException, which is caught
                        // below; any non-zero errno also gives "".
                        int retCode = rspJson.getInt("errno");
                        if (retCode == 0) {
                            returnStr = rspString;
                        } else {
                            returnStr = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        returnStr = "";
                    }
                } else {
                    returnStr = "";
                }
                // Only descriptors above 0 are closed, and the direct one is unbound under the
                // same mode test that bound it.
                if (forwardFd > 0) {
                    NetComm.closeFd(forwardFd);
                }
                if (directFd > 0) {
                    NetComm.closeFd(directFd);
                    if (usePackageFilter && AccModeManager.isMobileAccMode(VpnStaticVariable.sRealAccType)) {
                        CapCapture.unbindFd(directFd);
                    }
                }
            } else {
                returnStr = "";
            }
            return returnStr;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logFatal("reqNetStd failed:" + e.getMessage());
        }
        return "";
    }
}
