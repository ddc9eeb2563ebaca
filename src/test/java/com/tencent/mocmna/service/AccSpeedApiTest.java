package com.tencent.mocmna.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.service.entity.PvpInfoForExternal;
import com.tencent.mocmna.vpn.ShadowVpnBuilder;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.vpn.service.CapCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;
import unnamed.AppListManager;

/** The acceleration API that other apps bind to (AccSpeedService2). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowVpnBuilder.class)
public class AccSpeedApiTest {
    private static final String GAME = "1106283169";

    private Application app;
    private StubServer server;
    private ServiceController<AccSpeedService> service;
    private ServiceController<CapCapture> capture;
    private AccSpeedService2 api;
    /** What the client's listener was told, as "name:value". */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        Config.writeConfig("cloudIsDebug", "0");
        Config.writeConfig("specialModels", android.os.Build.MODEL); // the API serves special models
        String list = "[{\"appID\":\"" + GAME + "\",\"packageName\":\"com.example.game\",\"appName\":\"Example Game\","
                + "\"appIconUrl\":\"\",\"gameIP\":\"127.0.0.1\",\"isGame\":\"1\",\"ipListVer\":1,\"ipListUrl\":\"\","
                + "\"vpnspeed\":2,\"pasteswitch\":1,\"vpncpu_mem\":\"0_0\",\"pvpconfigure\":\"12_1000_15_8_10_180_2\"}]";
        String md5 = String.format("%032X", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(list.getBytes(StandardCharsets.UTF_8))));
        Path folder = Files.createTempDirectory("accapi");
        Files.write(folder.resolve("applist.json"), list.getBytes(StandardCharsets.UTF_8));
        // the cloud control (control.vpn.example:31006): the list's address and the acceleration config
        Files.write(folder.resolve("cloud.json"), ("{\"ret\":0,\"appListUrl\":\"http://download.example:31006/applist.json\","
                + "\"appListMd5\":\"" + md5 + "\",\"clientip\":\"203.0.113.7\",\"speedIp\":\"127.0.0.1\",\"speedPort\":31001,"
                + "\"mutisetID\":1,\"mainChannelClbIndex\":0,\"mutiProxy\":[{\"ip\":\"127.0.0.1\",\"port\":8001}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = new StubServer(folder, 31006, new int[]{31001}, new int[0]).start();
        AppListManager.INSTANCE.syncAppList(false);
        waitFor(() -> AppListManager.INSTANCE.findAppById(GAME) != null);

        // a client binds the service and registers its listener
        service = Robolectric.buildService(AccSpeedService.class).create();
        api = AccSpeedService2.Stub.asInterface(service.get().onBind(new Intent()));
        api.registerListener(new AccSpeedListener.Stub() {
            public void onPingChanged(int ping, int accType) { heard.add("ping:" + ping); }
            public void onSpeedChanged(int code) { heard.add("changed:" + code); }
            public void onSpeedFailed(int code) { heard.add("failed:" + code); }
            public void onSpeedProgress(int progress) { heard.add("progress:" + progress); }
            public void onPvpStart() {}
            public void onPvpStatus(int status) {}
            public void onPvpEffect(String effect) {}
            public void onPvpCost(int cost) {}
            public void onAccTypeChanged(int code, int accType) {}
            public void onPvpInfo(PvpInfoForExternal info) {}
        });
        waitFor(() -> api.getNames().contains("com.example.game"));
    }

    @After
    public void tearDown() throws Exception {
        if (capture != null) {
            capture.destroy();
        }
        service.destroy();
        server.stop();
        // process-wide state the API sets
        VpnStaticVariable.sAccSpeedServiceAppInfo = null;
        VpnStaticVariable.sIsAcc = false;
        VpnStaticVariable.sIsAccFromApp = false;
    }

    @Test
    public void anotherAppStartsAndStopsTheAcceleration() throws Exception {
        assertFalse(api.isRunning());
        api.setAppAccelerated(GAME, false);
        Intent started = waitForStartedService();
        assertEquals(CapCapture.class.getName(), started.getComponent().getClassName());
        assertEquals(GAME, ((unnamed.AccAppInfo) started.getSerializableExtra("currentAccAppInfo")).appId);

        // the VPN service sets up the tunnel; its progress and result reach the client
        capture = Robolectric.buildService(CapCapture.class, started).create().startCommand(0, 1);
        waitFor(() -> api.isRunning());
        assertEquals(GAME, api.getSessionId());
        assertTrue(heard.contains("progress:100"));
        assertTrue(heard.contains("ping:0"));

        // the client ends it: CapCapture closes the tunnel and stops itself
        api.setAppBoosted(GAME, false);
        waitFor(() -> !api.isRunning());
        assertTrue(shadowOf(capture.get()).isStoppedBySelf());
        assertTrue(heard.contains("ping:10007"));
    }

    @Test
    public void unknownGameIsRefusedAndNothingStarts() throws Exception {
        api.setAppAccelerated("999", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains("changed:-10003"));
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(api.isRunning());
    }

    private Intent waitForStartedService() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        return started[0];
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
