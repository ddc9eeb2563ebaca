// Stand-in for the native library "vpncomm" behind VpnComm (its JNI side cannot be had). The VPN
// tunnel itself (packet capture on the tun fd, proxy forwarding, Bluetooth and HTTP-proxy channels,
// traffic counters, the game-state model) is a device-side part: here it only keeps the settings it
// is given and reports zero traffic. What the JDK can do is done for real: AES (aesCrypt), the match
// alert datagram to the referee server (mcAlert), and binding the local HTTP proxy port.
package com.tencent.mnavpncomm.wrapper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class VpnComm {
    /** Result of a proxy update that was applied. */
    public static final int UPDATE_OK = 6000;
    /** The library's AES key is withheld; a run can give it with -Dmna.vpncomm.aeskey=. */
    private static final String AES_KEY = System.getProperty("mna.vpncomm.aeskey", "YOUR_VPNCOMM_AES_KEY");
    private static final int ALERT_TIMEOUT_MS = 1000;

    private static volatile VpnCommHandler handler;
    private static final Map<String, Object> settings = new ConcurrentHashMap<>();
    private static volatile boolean capturing;
    private static volatile ServerSocket httpProxy;
    private static volatile String mutisetId = "-1000";
    private static volatile String proxyIpPort = "0.0.0.0_0";

    public static void setVpnCommHandler(VpnCommHandler h) {
        handler = h;
    }

    /**
     * AES-128/CBC/PKCS5 over data; mode 1 decrypts, any other mode encrypts. Returns null when the data
     * cannot be processed.
     */
    public static byte[] aesCrypt(byte[] data, int mode) {
        if (data == null) {
            return null;
        }
        try {
            byte[] key = Arrays.copyOf(AES_KEY.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode == 1 ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the alert JSON to the referee server ip:port as one datagram and waits for its reply.
     * 0 when answered, -1 on a bad address, -2 on no reply, -3 on an I/O error.
     */
    public static int mcAlert(String ip, int port, int len, String data) {
        if (ip == null || ip.isEmpty() || port <= 0) {
            return -1;
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] bytes = (data == null ? "" : data).getBytes(StandardCharsets.UTF_8);
            socket.setSoTimeout(ALERT_TIMEOUT_MS);
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(ip), port));
            byte[] buf = new byte[2048];
            socket.receive(new DatagramPacket(buf, buf.length));
            return 0;
        } catch (SocketTimeoutException e) {
            return -2;
        } catch (IOException | IllegalArgumentException e) {
            return -3;
        }
    }

    // ---- tunnel lifecycle (device side: settings only) ----

    public static void prepare(String clientKey, boolean a, boolean b, boolean debug, boolean c, int maxChangeCount, boolean isL2cap) {
        settings.put("clientKey", clientKey);
        settings.put("maxChangeMultisetIdByProxyCount", maxChangeCount);
        settings.put("isL2cap", isL2cap);
    }

    public static int mcPrepare(int appId, int devkey, String proxyIp, int proxyPort, String proxyIpMobile,
                                int proxyPortMobile, int setId) {
        settings.put("appId", appId);
        settings.put("devkey", devkey);
        mutisetId = String.valueOf(setId);
        proxyIpPort = proxyIp + "_" + proxyPort;
        settings.put("mobileProxy", proxyIpMobile + "_" + proxyPortMobile);
        return 0;
    }

    public static int mcSetSpecialProxyGroup(int index, String proxyIp, int proxyPort, String proxyIp2, int proxyPort2, int setId) {
        settings.put("specialProxyGroup", index + "," + proxyIp + "_" + proxyPort + "," + proxyIp2 + "_" + proxyPort2 + "," + setId);
        return 0;
    }

    public static void startCapture(int tunFd) {
        settings.put("tunFd", tunFd);
        capturing = true;
    }

    public static void stopCapture() {
        capturing = false;
    }

    public static void setAccMode(int mode) {
        settings.put("accMode", mode);
    }

    public static void setSpeedIp(String ip, int port) {
        settings.put("speedIp", ip + "_" + port);
    }

    public static void setMainTunnelEnable(boolean enable) {
        settings.put("mainTunnelEnable", enable);
    }

    public static void setVpnStatusCheckEnable(boolean enable) {
        settings.put("vpnStatusCheckEnable", enable);
    }

    public static void setDoubleSendConfig(int interval1, int interval2) {
        settings.put("doubleSend", interval1 + "_" + interval2);
    }

    public static void setChangeClientkeyConfig(boolean on, int minSendPkg, int maxNoRecvSeconds) {
        settings.put("changeClientkey", on + "_" + minSendPkg + "_" + maxNoRecvSeconds);
    }

    public static void setUseWhiteUserDomainSet(boolean use) {
        settings.put("useWhiteUserDomainSet", use);
    }

    public static void setDnsResolver(String dns) {
        settings.put("dnsResolver", String.valueOf(dns));
    }

    public static void setPcksConfig(int interval, int maxItems) {
        settings.put("pcks", interval + "_" + maxItems);
    }

    public static void setBluetoothConfig(int heartbeatMaxFailCount) {
        settings.put("btHeartbeatMaxFailCount", heartbeatMaxFailCount);
    }

    public static void setDetailLogSwitch(boolean on) {
        settings.put("detailLog", on);
    }

    public static void setProxyTcpBlackListPortGroup(String ports) {
        settings.put("tcpBlackListPorts", String.valueOf(ports));
    }

    public static void setDownloadRedirectConfig(String sourcePaths, String gatewayIp, String prefix) {
        settings.put("downloadRedirect", sourcePaths + "|" + gatewayIp + "|" + prefix);
    }

    public static void setIsReportDnsDomain(boolean report) {
        settings.put("reportDnsDomain", report);
    }

    public static void setSmartTrafficSwitcherConfig(int kartinThreshold) {
        settings.put("kartinThreshold", kartinThreshold);
    }

    public static void setSpecialVipGroup(String vipList) {
        settings.put("specialVipGroup", String.valueOf(vipList));
    }

    public static void setIntelliFlowSavingConfig(int default4gDelay, boolean tms, String flowSaving,
                                                  int wifiSpeedDiagnose, String params) {
        settings.put("intelliFlowSaving", default4gDelay + "|" + tms + "|" + flowSaving + "|" + wifiSpeedDiagnose + "|" + params);
    }

    public static void updateTrafficDelayStatus() {
    }

    public static void clearLruSocket() {
    }

    // ---- proxies ----

    public static void mcUpdateProxyIp(String proxyIp, int proxyPort, String proxyIpMobile, int proxyPortMobile, int setId) {
        mutisetId = String.valueOf(setId);
        proxyIpPort = proxyIp + "_" + proxyPort;
        settings.put("mobileProxy", proxyIpMobile + "_" + proxyPortMobile);
    }

    public static int updateOneProxyIp(String proxyIp, int proxyPort, int setId, boolean isMain) {
        if (isMain) {
            mutisetId = String.valueOf(setId);
            proxyIpPort = proxyIp + "_" + proxyPort;
        } else {
            settings.put("mobileProxy", proxyIp + "_" + proxyPort);
        }
        return UPDATE_OK;
    }

    public static int updateSpecialProxyGroup(int index, String proxyIp, int proxyPort, int setId, boolean isMain) {
        settings.put("specialProxy" + (isMain ? "Main" : "Mobile"), index + "," + proxyIp + "_" + proxyPort + "," + setId);
        return UPDATE_OK;
    }

    /** "mutisetId,proxyIp_proxyPort" of the proxy in use. */
    public static String getMutiSetIdAndProxyIp() {
        return mutisetId + "," + proxyIpPort;
    }

    public static void sendProxyHeartbeat() {
    }

    // ---- Bluetooth and HTTP-proxy channels ----

    public static int postBluetoothInThread(int fd) {
        settings.put("bluetoothFd", fd);
        return 0;
    }

    public static void updateBluetoothFd(int fd) {
        settings.put("bluetoothFd", fd);
    }

    public static void sendBluetoothHeartbeat() {
    }

    public static void stopBluetooth() {
        settings.remove("bluetoothFd");
    }

    /** Takes the local HTTP proxy port; 0 when it could be bound, -1 when it is in use. */
    public static synchronized int postHttpProxyInThread(int port, int appid, int devkey, String proxyIp, int proxyPort, boolean debug) {
        stopHttpProxy();
        try {
            ServerSocket server = new ServerSocket();
            try {
                server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
            } catch (IOException e) {
                server.close();
                throw e;
            }
            httpProxy = server;
            settings.put("httpProxy", appid + "|" + proxyIp + "_" + proxyPort);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized void stopHttpProxy() {
        ServerSocket server = httpProxy;
        httpProxy = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- PvP and traffic counters: no tunnel traffic here, so all stay 0 ----

    public static void startPvp() {
        settings.put("pvp", true);
    }

    public static void endPvpWithKartinRate(float rate) {
        settings.put("pvp", false);
        settings.put("kartinRate", rate);
    }

    /** Game-start probability from the tunnel's logistic model; no traffic, so 0. */
    public static int lrCalculate(int sampleCount) {
        return 0;
    }

    public static int getUdpRecvCount() {
        return 0;
    }

    public static int getUdpSendCount() {
        return 0;
    }

    public static int getUdpRecvSize() {
        return 0;
    }

    public static int getUdpSendSize() {
        return 0;
    }

    public static int getWifiUdpRecvCount() {
        return 0;
    }

    public static int getWifiUdpRecvSize() {
        return 0;
    }

    public static int getTotalWifiUdpSendCount() {
        return 0;
    }

    public static int getTotalMobileUdpSendCount() {
        return 0;
    }

    public static int getFirstWifiUdpRecvCount() {
        return 0;
    }

    public static int getFirstMobileUdpRecvCount() {
        return 0;
    }
}
