package com.tencent.mocmna.screenRecorder.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.database.base.DatabaseHelper;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.StubServer;
import unnamed.BandWidthResult;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BandwidthDetectTest {

    private Application app;
    private ActivityController<BandwidthDetectActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Config.writeConfig("KEY_BANDWIDTH_DETECT_TIME", 0L);
        Config.writeConfig("KEY_BANDWIDTH_DETECT_TIMES", 0);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void onNetwork(int... transports) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int t : transports) {
            Shadows.shadowOf(caps).addTransportType(t);
        }
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private void onWifi() {
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private BandwidthDetectActivity open() {
        assertTrue(MnaRouter.INSTANCE.open("bandSpeedTest"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(BandwidthDetectActivity.class, intent).setup();
        return controller.get();
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Whether a TLS connection to the port names the host (in its ClientHello, which is not encrypted). */
    private static boolean asksForHost(ServerSocket port, String host) throws Exception {
        while (true) {
            try (Socket s = port.accept()) {
                s.setSoTimeout(5000);
                byte[] hello = new byte[2048];
                int n = s.getInputStream().read(hello);
                if (n > 0 && new String(hello, 0, n, StandardCharsets.ISO_8859_1).contains(host)) {
                    return true;
                }
            }
        }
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
    public void bandwidthTestRunsAgainstTheServerAndStoresAHistoryRow() throws Exception {
        Config.writeConfig("cloudIsDebug", "0");
        Path folder = Files.createTempDirectory("bandwidth");
        StubServer server = startCloudServer(folder);
        Files.write(folder.resolve("cloud.json"), ("{\"ret\":0,\"liveSvr\":\"127.0.0.1:" + server.tcpPort(0) + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        // dl.example's HTTPS port: the download of the test file connects here
        try (ServerSocket fileHost = new ServerSocket(443)) {
            onWifi();
            long rows = DatabaseHelper.getHelper().getBandWidthConclusionResult().countOf();
            BandwidthDetectActivity activity = open();
            RecyclerView history = activity.findViewById(R.id.history_result_list);
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                idle();
            }
            int shown = history.getAdapter().getItemCount();

            activity.findViewById(R.id.btn_bandwidth_detect).performClick();
            assertEquals("      正在进行上传速率测速...   >", ((TextView) activity.findViewById(R.id.upload_speed)).getText().toString());
            for (int i = 0; i < 900 && history.getAdapter().getItemCount() == shown; i++) {
                Thread.sleep(100);
                idle();
            }
            assertEquals(Math.min(shown + 1, 15), history.getAdapter().getItemCount());
            assertEquals("Wi-Fi", row(history, 0, R.id.bandwidth_detect_network));
            assertTrue(((TextView) activity.findViewById(R.id.upload_speed)).getText().toString().startsWith("• 上传速率:"));
            assertEquals(rows + 1, DatabaseHelper.getHelper().getBandWidthConclusionResult().countOf());
            assertEquals(1, Config.readConfig("KEY_BANDWIDTH_DETECT_TIMES", 0));
            assertTrue(server.requests().size() >= 1);
            fileHost.setSoTimeout(10000);
            assertTrue(asksForHost(fileHost, "dl.example"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void testNeedsANetworkKeepsTheDailyLimitAndListsTheNewestResultsFirst() throws Exception {
        DatabaseHelper.getHelper().getBandWidthConclusionResult().deleteBuilder().delete();
        for (int i = 0; i < 17; i++) {
            BandWidthResult r = new BandWidthResult();
            r.setNetType("Wi-Fi");
            r.setWifiSsid("home");
            r.setDate(1_700_000_000_000L + i * 60_000L);
            r.setUploadResult(i);
            r.setDownloadResult(2 * i);
            DatabaseHelper.getHelper().getBandWidthConclusionResult().create(r);
        }
        BandwidthDetectActivity activity = open();
        RecyclerView history = activity.findViewById(R.id.history_result_list);
        for (int i = 0; i < 300 && history.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(15, history.getAdapter().getItemCount());
        assertEquals("16.0\n(2.0MB/s)", row(history, 0, R.id.bandwidth_detect_upload));

        onNetwork();
        activity.findViewById(R.id.btn_bandwidth_detect).performClick();
        assertEquals("网络未连接，请先连接网络再测试", ShadowToast.getTextOfLatestToast());

        onWifi();
        Config.writeConfig("KEY_BANDWIDTH_DETECT_TIME", System.currentTimeMillis());
        Config.writeConfig("KEY_BANDWIDTH_DETECT_TIMES", 10);
        activity.findViewById(R.id.btn_bandwidth_detect).performClick();
        assertEquals("使用次数已超出使用限制(每天限10次)", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_bandwidth_detect).isEnabled());
    }
}
