package com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mna.ext.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProxyServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Path folder = Files.createTempDirectory("proxy");
        Files.createDirectories(folder.resolve("switch"));
        Files.write(folder.resolve("switch/conntest.json"), "{\"ok\":1}".getBytes(StandardCharsets.UTF_8));
        server = new StubServer(folder).start();
        // the downloaded white list names the host that the proxy lets through
        Config.writeConfig("KEY_WHITE_LIST_CONTENT", "{\"switchAccWhiteList\":\"localhost;ctest.example\"}");
        assertTrue(ProxyControl.INSTANCE.doStart());
    }

    @After
    public void tearDown() {
        ProxyControl.INSTANCE.doStop();
        server.stop();
    }

    private static String ask(String request) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", ProxyServer.getInstance().getPort())) {
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            out.write(request.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                all.write(buf, 0, n);
            }
            return all.toString("ISO-8859-1");
        }
    }

    @Test
    public void relaysHttpRequestOfWhiteListedHostToServer() throws Exception {
        String response = ask("GET http://localhost:" + server.httpPort() + "/switch/conntest?x=1 HTTP/1.1\r\n"
                + "Host: localhost:" + server.httpPort() + "\r\nProxy-Connection: keep-alive\r\n\r\n");
        assertTrue(response, response.startsWith("HTTP/1.1 200"));
        assertTrue(response, response.endsWith("{\"ok\":1}"));
        StubServer.Request req = server.requests().get(0);
        assertEquals("/switch/conntest", req.path);
        assertEquals("x=1", req.query);
        assertEquals(null, req.header("Proxy-Connection"));
    }

    @Test
    public void otherHostsAreRefusedAndSecondStartIsRefused() throws Exception {
        String response = ask("GET http://127.0.0.1:" + server.httpPort() + "/switch/conntest HTTP/1.1\r\n"
                + "Host: 127.0.0.1\r\n\r\n");
        assertTrue(response, response.startsWith("HTTP/1.1 403"));
        assertTrue(server.requests().isEmpty());
        assertEquals(false, ProxyControl.INSTANCE.doStart());
    }

    @Test
    public void connectOpensTunnel() throws Exception {
        String response = ask("CONNECT localhost:" + server.httpPort() + " HTTP/1.1\r\n\r\n"
                + "GET /switch/conntest HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n");
        assertTrue(response, response.startsWith("HTTP/1.1 200 Connection Established\r\n\r\nHTTP/1.1 200"));
        assertTrue(response, response.endsWith("{\"ok\":1}"));
    }
}
