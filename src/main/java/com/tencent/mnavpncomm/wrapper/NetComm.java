// Stand-in for the native library "vpncomm" behind NetComm (its JNI side cannot be had): the socket
// work is done here with the JDK. An "fd" is a handle to a java.net socket kept in a table; delays are
// measured by sending a probe datagram to the speed server and timing its echo; cloud requests go out
// as plain HTTP over the given socket (HTTP path /cloud, /netstd) or as a UDP exchange (game status).
package com.tencent.mnavpncomm.wrapper;

import com.tencent.mnavpncomm.jni.entity.CloudRet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NetComm {
    /** Probe packet marker ("MNA1"); the rest is seq, type, key, send time in ns, content. */
    static final int PROBE_MAGIC = 0x4D4E4131;
    static final int HEADER_LEN = 24;
    /** Type of the game probes of the UDP loops (UdpQualityTester takes 4 off on receipt). */
    static final int GAME_PROBE = 4;

    public static final int ERR_BAD_FD = -1;
    public static final int ERR_BAD_ADDR = -2;
    public static final int ERR_IO = -3;
    public static final int ERR_TIMEOUT = -4;

    private static final Map<Integer, Object> sockets = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> timeouts = new ConcurrentHashMap<>();
    private static final AtomicInteger nextFd = new AtomicInteger(100);
    private static volatile NetCommHandler handler;
    private static volatile boolean udpLoopStop;
    private static volatile boolean mainTunnelWork = true;

    public static void setNetCommHandler(NetCommHandler h) {
        handler = h;
    }

    /** Opens a UDP socket with the given receive timeout; returns its fd, or 0 on failure. */
    public static int getFd(int timeoutMs) {
        try {
            DatagramSocket socket = new DatagramSocket();
            socket.setSoTimeout(Math.max(timeoutMs, 1));
            return register(socket, timeoutMs);
        } catch (IOException e) {
            return 0;
        }
    }

    /** Creates an unconnected TCP socket; returns its fd, or 0 on failure. */
    public static int getTcpFd(int timeoutMs) {
        return register(new Socket(), timeoutMs);
    }

    public static int closeFd(int fd) {
        Object s = sockets.remove(fd);
        timeouts.remove(fd);
        if (s == null) {
            return ERR_BAD_FD;
        }
        try {
            if (s instanceof DatagramSocket) {
                ((DatagramSocket) s).close();
            } else {
                ((Socket) s).close();
            }
        } catch (IOException ignored) {
        }
        return 0;
    }

    /** Connects the TCP socket fd to ip:port; 0 on success. */
    public static int doTcpConnect(String ip, int port, int fd, int timeoutMs) {
        Socket socket = tcp(fd);
        if (socket == null) {
            return ERR_BAD_FD;
        }
        try {
            // A failed connect leaves the socket unusable though neither connected nor closed, so
            // each connect takes a fresh one.
            socket = renew(fd);
            socket.connect(new InetSocketAddress(ip, port), Math.max(timeoutMs, 1));
            return 0;
        } catch (SocketTimeoutException e) {
            return ERR_TIMEOUT;
        } catch (IOException | IllegalArgumentException e) {
            return ERR_IO;
        }
    }

    /**
     * Sends one probe from fd to the speed server (ip as a host-order int) and waits for its echo.
     * Returns the delay in ms (at least 1), timeoutMs when no echo came in time, or a negative error.
     */
    public static int getDirectDelay(int fd, int ip, int port, int seq, String tag, int timeoutMs) {
        return probe(udp(fd), ip, port, seq, 0, 0, tag, timeoutMs);
    }

    /**
     * Forwarded-path probe: goes out on fd, or on mobileFd when fd is 0; type says which probe kind.
     */
    public static int getMcForwardDelay(int fd, int mobileFd, int clientKey, int seq, int ip, int port,
                                        int timeoutMs, int type, String content) {
        DatagramSocket socket = udp(fd > 0 ? fd : mobileFd);
        return probe(socket, ip, port, seq, type, clientKey, content, timeoutMs);
    }

    /** Match probe to the referee/speed server carrying the JSON content; returns the delay. */
    public static int getMatchTwoDelays(int fd, int ip, int port, int seq, String content, int timeoutMs) {
        return probe(udp(fd), ip, port, seq, 2, 0, content, timeoutMs);
    }

    public static void setUdpLoopStop(boolean stop) {
        udpLoopStop = stop;
    }

    public static void setMainTunnelWork(boolean work) {
        mainTunnelWork = work;
    }

    /**
     * Sends a game probe (type 4) every sendInterval ms on fd (while the main tunnel works) and on
     * mobileFd (when above 0), until setUdpLoopStop(true) or timeoutMills. Each send is reported to
     * the handler's addSendPkg as (socket fd, seq, send time in ms).
     */
    public static int startUdpSendLoop(int fd, int mobileFd, String speedIp, int speedPort, String mobileSpeedIp,
                                       int mobileSpeedPort, int sendInterval, int sendLen, int recvLen,
                                       boolean isDebug, int timeoutMills, boolean isUsePackageFilter,
                                       int clientKey, int mobileClientKey) {
        DatagramSocket main = udp(fd);
        DatagramSocket mobile = mobileFd > 0 ? udp(mobileFd) : null;
        if (main == null && mobile == null) {
            return ERR_BAD_FD;
        }
        long end = System.currentTimeMillis() + timeoutMills;
        int seq = 0;
        try {
            InetAddress mainAddr = InetAddress.getByName(speedIp);
            InetAddress mobileAddr = mobile == null ? null : InetAddress.getByName(
                    mobileSpeedIp == null || mobileSpeedIp.isEmpty() ? speedIp : mobileSpeedIp);
            int mobilePort = mobileSpeedPort > 0 ? mobileSpeedPort : speedPort;
            while (!udpLoopStop && System.currentTimeMillis() < end) {
                if (main != null && mainTunnelWork) {
                    send(main, mainAddr, speedPort, seq, GAME_PROBE, clientKey, "", sendLen);
                    notifySend(fd, seq);
                }
                if (mobile != null) {
                    send(mobile, mobileAddr, mobilePort, seq, GAME_PROBE, mobileClientKey, "", sendLen);
                    notifySend(mobileFd, seq);
                }
                seq++;
                Thread.sleep(Math.max(sendInterval, 1));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            return ERR_IO;
        }
        return 0;
    }

    /**
     * Receives echoed probes on fd until setUdpLoopStop(true) or timeoutMills; each is reported to the
     * handler's addBlockingRecvQueue as (socket fd, seq, probe type, receive time in ms).
     */
    public static int startUdpRecvLoop(int fd, boolean hasMobile, boolean isMobile, boolean isDebug,
                                       int timeoutMills, boolean isUsePackageFilter) {
        DatagramSocket socket = udp(fd);
        if (socket == null) {
            return ERR_BAD_FD;
        }
        long end = System.currentTimeMillis() + timeoutMills;
        byte[] buf = new byte[65535];
        while (!udpLoopStop && System.currentTimeMillis() < end) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                long now = System.nanoTime();
                ByteBuffer b = ByteBuffer.wrap(p.getData(), p.getOffset(), p.getLength());
                if (p.getLength() < HEADER_LEN || b.getInt() != PROBE_MAGIC) {
                    continue;
                }
                int seq = b.getInt();
                int type = b.getInt();
                NetCommHandler h = handler;
                if (h != null) {
                    h.addBlockingRecvQueue(fd, seq, type, System.currentTimeMillis());
                }
            } catch (SocketTimeoutException e) {
                // keep waiting until the loop's own end
            } catch (IOException e) {
                return ERR_IO;
            }
        }
        return 0;
    }

    /**
     * Cloud-control request over the TCP socket tcpFd: an HTTP POST of json to host:port/cloud?appid=.
     * Returns errno 0 and the reply body, or the given errno when nothing usable came back.
     */
    public static CloudRet requestCloud(int errno, String host, int port, int appid, String json, int tcpFd) {
        // fd 0 means no socket of the caller's: a fresh one is used
        Socket socket = tcpFd == 0 ? new Socket() : tcp(tcpFd);
        if (socket == null) {
            return new CloudRet(errno, "");
        }
        Integer t = timeouts.get(tcpFd);
        String body = httpPost(socket, tcpFd, host, port, "/cloud?appid=" + appid, json, t == null || t <= 0 ? 3000 : t);
        return body == null ? new CloudRet(errno, "") : new CloudRet(0, body);
    }

    /** Net-standard report: an HTTP POST of json to url:port/netstd; returns the reply body or "". */
    public static String requestNetStd(String url, int port, int timeoutMs, String json) {
        String host = url;
        int i = host.indexOf("://");
        if (i >= 0) {
            host = host.substring(i + 3);
        }
        int slash = host.indexOf('/');
        String path = slash >= 0 ? host.substring(slash) : "/netstd";
        if (slash >= 0) {
            host = host.substring(0, slash);
        }
        String body = httpPost(new Socket(), 0, host, port, path, json, timeoutMs);
        return body == null ? "" : body;
    }

    /**
     * Game-status request as one UDP exchange on fd: the request JSON goes to ip:port and the first
     * reply datagram is the answer.
     */
    public static CloudRet requestGameStatus(int fd, String ip, int port, int appid, int devkey, int requestType,
                                             String reqJson, int timeoutMs) {
        DatagramSocket socket = udp(fd);
        if (socket == null) {
            return new CloudRet(ERR_BAD_FD, "");
        }
        try {
            byte[] data = (reqJson == null ? "" : reqJson).getBytes(StandardCharsets.UTF_8);
            socket.setSoTimeout(Math.max(timeoutMs, 1));
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
            byte[] buf = new byte[65535];
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            socket.receive(p);
            return new CloudRet(0, new String(p.getData(), p.getOffset(), p.getLength(), StandardCharsets.UTF_8));
        } catch (SocketTimeoutException e) {
            return new CloudRet(ERR_TIMEOUT, "");
        } catch (IOException | IllegalArgumentException e) {
            return new CloudRet(ERR_IO, "");
        }
    }

    /** Host-order int (as IpUtils.ips2h gives: first octet in the high byte) to an address. */
    static InetAddress toAddress(int ip) throws IOException {
        return InetAddress.getByAddress(new byte[]{(byte) (ip >>> 24), (byte) (ip >>> 16), (byte) (ip >>> 8), (byte) ip});
    }

    private static int register(Object socket, int timeoutMs) {
        int fd = nextFd.getAndIncrement();
        sockets.put(fd, socket);
        timeouts.put(fd, timeoutMs);
        return fd;
    }

    private static DatagramSocket udp(int fd) {
        Object s = sockets.get(fd);
        return s instanceof DatagramSocket ? (DatagramSocket) s : null;
    }

    private static Socket tcp(int fd) {
        Object s = sockets.get(fd);
        return s instanceof Socket ? (Socket) s : null;
    }

    /** A used TCP socket cannot connect again: the fd gets a fresh one. */
    private static Socket renew(int fd) {
        Object old = sockets.get(fd);
        try {
            if (old instanceof Socket) {
                ((Socket) old).close();
            }
        } catch (IOException ignored) {
        }
        Socket socket = new Socket();
        sockets.put(fd, socket);
        return socket;
    }

    private static int probe(DatagramSocket socket, int ip, int port, int seq, int type, int key, String content, int timeoutMs) {
        if (socket == null) {
            return ERR_BAD_FD;
        }
        if (ip == 0 || port <= 0) {
            return ERR_BAD_ADDR;
        }
        try {
            InetAddress addr = toAddress(ip);
            socket.setSoTimeout(Math.max(timeoutMs, 1));
            long sent = send(socket, addr, port, seq, type, key, content, 0);
            long deadline = sent + timeoutMs * 1_000_000L;
            byte[] buf = new byte[65535];
            while (true) {
                long left = (deadline - System.nanoTime()) / 1_000_000L;
                if (left <= 0) {
                    return timeoutMs;
                }
                socket.setSoTimeout((int) left);
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                long now = System.nanoTime();
                ByteBuffer b = ByteBuffer.wrap(p.getData(), p.getOffset(), p.getLength());
                // stale echoes of earlier probes are skipped
                if (p.getLength() >= HEADER_LEN && b.getInt() == PROBE_MAGIC && b.getInt() == seq
                        && b.getLong(p.getOffset() + 16) == sent) {
                    return delayMs(now, p.getData(), p.getOffset());
                }
            }
        } catch (SocketTimeoutException e) {
            return timeoutMs;
        } catch (IOException e) {
            return ERR_IO;
        }
    }

    /** Sends one probe datagram (padded to minLen); returns its send time in ns. */
    private static long send(DatagramSocket socket, InetAddress addr, int port, int seq, int type, int key,
                             String content, int minLen) throws IOException {
        byte[] text = content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(Math.max(HEADER_LEN + text.length, minLen));
        long sent = System.nanoTime();
        b.putInt(PROBE_MAGIC).putInt(seq).putInt(type).putInt(key).putLong(sent).put(text);
        socket.send(new DatagramPacket(b.array(), b.capacity(), addr, port));
        return sent;
    }

    /** Delay in whole ms, rounded up so that a reply always counts as a positive delay. */
    private static int delayMs(long now, byte[] data, int offset) {
        long sent = ByteBuffer.wrap(data).getLong(offset + 16);
        long ms = (now - sent + 999_999L) / 1_000_000L;
        return (int) Math.max(ms, 1);
    }

    private static void notifySend(int fd, int seq) {
        NetCommHandler h = handler;
        if (h != null) {
            h.addSendPkg(fd, seq, System.currentTimeMillis());
        }
    }

    /** Minimal HTTP/1.0 POST over the socket; returns the body of a 2xx reply, else null. */
    private static String httpPost(Socket socket, int fd, String host, int port, String path, String json, int timeoutMs) {
        try {
            if (socket.isConnected() || socket.isClosed()) {
                socket = fd > 0 ? renew(fd) : new Socket();
            }
            socket.connect(new InetSocketAddress(host, port), Math.max(timeoutMs, 1));
            socket.setSoTimeout(Math.max(timeoutMs, 1));
            byte[] body = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            String head = "POST " + path + " HTTP/1.0\r\nHost: " + host + ":" + port
                    + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                all.write(buf, 0, n);
            }
            String reply = new String(all.toByteArray(), StandardCharsets.UTF_8);
            int split = reply.indexOf("\r\n\r\n");
            String[] status = reply.substring(0, Math.max(split, 0)).split(" ");
            if (split < 0 || status.length < 2 || !status[1].startsWith("2")) {
                return null;
            }
            return reply.substring(split + 4);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
