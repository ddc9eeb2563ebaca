package com.tencent.mnavpncomm.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mnavpncomm.jni.entity.CloudRet;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

public class NetCommStubServerTest {
    private Path folder;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        folder = Files.createTempDirectory("stubserver");
        Files.write(folder.resolve("cloud.json"), "{\"ret\":0,\"speed_ip\":\"127.0.0.1\"}".getBytes(StandardCharsets.UTF_8));
        server = new StubServer(folder).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void udpProbeReturnsMeasuredDelay() {
        int fd = NetComm.getFd(500);
        assertTrue(fd > 0);
        int loopback = (127 << 24) | 1;
        int delay = NetComm.getDirectDelay(fd, loopback, server.udpPort(0), 7, "T", 500);
        NetComm.closeFd(fd);
        assertTrue("delay " + delay, delay > 0 && delay < 500);
    }

    @Test
    public void cloudRequestToExampleHostGetsResponseFile() {
        // control.vpn.example reaches 127.0.0.1 through the hosts file in surefire's argLine
        CloudRet ret = NetComm.requestCloud(-1, "control.vpn.example", server.httpPort(), 1234, "{\"flag\":1}", 0);
        assertEquals(0, ret.errno);
        assertEquals("{\"ret\":0,\"speed_ip\":\"127.0.0.1\"}", ret.json);
        StubServer.Request req = server.requests().get(0);
        assertEquals("POST", req.method);
        assertEquals("/cloud", req.path);
        assertEquals("appid=1234", req.query);
        assertEquals("{\"flag\":1}", req.bodyText());
    }

    @Test
    public void tcpFdConnectsAgainAfterAFailedConnect() throws Exception {
        int freePort;
        try (ServerSocket free = new ServerSocket(0)) {
            freePort = free.getLocalPort();
        }
        int fd = NetComm.getTcpFd(500);
        assertTrue(NetComm.doTcpConnect("127.0.0.1", freePort, fd, 500) != 0);
        assertEquals(0, NetComm.doTcpConnect("127.0.0.1", server.httpPort(), fd, 500));
        NetComm.closeFd(fd);
    }
}
