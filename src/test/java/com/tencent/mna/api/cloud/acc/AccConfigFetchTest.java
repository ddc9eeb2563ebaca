package com.tencent.mna.api.cloud.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.framework.MnaContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccConfigFetchTest {

    private StubServer serve(String cloudJson) throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Config.writeConfig("cloudIsDebug", "0");
        Path folder = Files.createTempDirectory("acccloud");
        Files.write(folder.resolve("cloud.json"), cloudJson.getBytes(StandardCharsets.UTF_8));
        return new StubServer(folder, 31006, new int[0], new int[0]).start();
    }

    @Test
    public void accConfigIsFetchedFromTheCloudAndParsed() throws Exception {
        StubServer server = serve("{\"ret\":0,\"clientip\":\"203.0.113.7\",\"speedIp\":\"127.0.0.1\",\"speedPort\":31001,"
                + "\"mutisetID\":3,\"mainChannelClbIndex\":1,"
                + "\"mutiProxy\":[{\"ip\":\"10.0.0.1\",\"port\":8001},{\"ip\":\"10.0.0.2\",\"port\":8002}],"
                + "\"mutiProxyNewIP\":[{\"index\":4,\"proxyIp\":\"10.0.0.9\",\"proxyPort\":8009}],"
                + "\"KPLValue\":{\"pingHighDelay\":150,\"pingAvgMax\":60}}");
        try {
            AccConfigFromCloud conf = AccConfigManager.INSTANCE.getAccConf(1106283169, 0, "secret");
            assertEquals(0, conf.errno);
            assertEquals("203.0.113.7", conf.getClientip());
            assertEquals("127.0.0.1", conf.getSpeedIp());
            assertEquals(31001, conf.getSpeedPort());
            int index = conf.getMutiProxyValueIndex(false, conf.getMainChannelClbIndex());
            assertEquals("10.0.0.2", conf.getMutiProxyIP(index));
            assertEquals(8002, conf.getMutiProxyPort(index));
            assertEquals(8009, conf.getMutiProxyNewIP().get(0).getProxyPort());
            assertEquals(150, conf.getKPLValue().getPingHighDelay());
            assertEquals(5f, conf.getKPLValue().getPingHighDelayRateMax(), 0f);

            JSONObject sent = new JSONObject(server.requests().get(0).bodyText());
            assertEquals(13, sent.getInt("flag"));
            assertEquals(1106283169, sent.getInt("appid"));
            assertEquals("secret", sent.getString("key"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void errorsOfTheReplyOrTheConnectionReachErrno() throws Exception {
        StubServer server = serve("{\"ret\":81003}");
        try {
            assertEquals(81003, AccConfigManager.INSTANCE.getAccConf(1, 0).errno);
        } finally {
            server.stop();
        }
        server = serve("not json");
        try {
            assertEquals(31000, AccConfigManager.INSTANCE.getAccConf(1, 0).errno);
        } finally {
            server.stop();
        }
        // asked on a network that is not there: the control host is not looked up on the default one
        server = serve("{\"ret\":0}");
        try {
            assertEquals(55555, AccConfigManager.INSTANCE.getAccConf(1, 0, 4242).errno);
            assertTrue(server.requests().isEmpty());
        } finally {
            server.stop();
        }
        // nothing listening: the request's own failure code, and no proxy
        AccConfigFromCloud none = AccConfigManager.INSTANCE.getAccConf(1, 0);
        assertTrue(none.errno != 0);
        assertEquals("", none.getMutiProxyIP(none.getMutiProxyValueIndex(false, 0)));
    }
}
