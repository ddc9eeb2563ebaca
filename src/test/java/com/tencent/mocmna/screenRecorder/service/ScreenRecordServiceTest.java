package com.tencent.mocmna.screenRecorder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordServiceTest {

    @After
    public void tearDown() {
        VpnStaticVariable.sIsRecording = false;
    }

    /** The cloud port is fixed (31006); other runs on the same machine may hold it for a while. */
    private static StubServer startCloudServer(Path folder) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new StubServer(folder, 31006, new int[0], new int[]{0}).start();
            } catch (java.net.BindException e) {
                if (i >= 120) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @Test
    public void recordingStartsAStreamToTheLiveServerAndStopsOnRelease() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        Config.writeConfig("cloudIsDebug", "0");
        Path folder = Files.createTempDirectory("record");
        StubServer server = startCloudServer(folder);
        Files.write(folder.resolve("cloud.json"), ("{\"ret\":0,\"liveSvr\":\"127.0.0.1:" + server.tcpPort(0) + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        try {
            Intent intent = new Intent(app, ScreenRecordService.class)
                    .putExtra("width", 640).putExtra("height", 360).putExtra("videoBitrate", 800_000)
                    .putExtra("videoName", "game1");
            ServiceController<ScreenRecordService> controller = Robolectric.buildService(ScreenRecordService.class, intent).create().startCommand(0, 1);
            ScreenRecordService service = controller.get();
            assertTrue(VpnStaticVariable.sIsRecording);
            for (int i = 0; i < 300 && service.getStreamUrl() == null; i++) {
                Thread.sleep(100);
            }
            assertEquals("rtmp://127.0.0.1:" + server.tcpPort(0) + "/live/game1", service.getStreamUrl());
            assertTrue(Shadows.shadowOf(service).isForegroundStopped() == false);

            app.sendBroadcast(new Intent(app.getPackageName() + "ReleaseScreenRecord"));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
            controller.destroy();
            assertFalse(VpnStaticVariable.sIsRecording);
        } finally {
            server.stop();
        }
    }
}
