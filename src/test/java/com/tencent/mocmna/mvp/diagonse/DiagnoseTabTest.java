package com.tencent.mocmna.mvp.diagonse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.DiagnosisInfo;
import unnamed.GameDiagResult;
import unnamed.NetworkChangeEvent;
import unnamed.R;
import unnamed.UdpQualityTester;

/** The diagnose tab of the main screen: the start-up diagnosis and the game speed test against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseTabTest {
    private Application app;
    private StubServer server;
    private Path folder;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        VpnStaticVariable.sDiagnosisInfo = null;
        folder = Files.createTempDirectory("diagnose");
        // MnaRequestCloud reaches control.vpn.example on its fixed port; UDP probes are echoed
        server = new StubServer(folder, 31006, new int[]{0}, new int[0]).start();
        Config.writeConfig("cloudIsDebug", "0");
        // (the shipped YOUR_APP_ID is no number)
        Config.writeConfig("KEY_PING_APP_ID", "1106283169");
        network(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UdpQualityTester.setLossListener(null);
        UdpQualityTester.setLogListener(null);
        NetComm.setNetCommHandler(null);
        // the presenter sets the main tunnel by the network type
        NetComm.setMainTunnelWork(true);
        VpnStaticVariable.sDiagnosisInfo = null;
        server.stop();
    }

    private void network(int transport) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(transport);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private void cloud(String json) throws Exception {
        Files.write(folder.resolve("cloud.json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits for background work; the main looper's clock keeps pace with real time. */
    private static boolean await(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private MainActivity openMainScreen() {
        MnaRouter.INSTANCE.initRouter();
        assertTrue(MnaRouter.INSTANCE.open("main"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean sent(StubServer server, int appid) {
        for (StubServer.Request r : server.requests()) {
            if (r.bodyText().contains("\"appid\":" + appid + ",")) return true;
        }
        return false;
    }

    @Test
    public void startupDiagnosisFillsTheTabAndTheSpeedTestShowsItsDelay() throws Exception {
        cloud("{\"ret\":0,\"speedIp\":\"127.0.0.1\",\"speedPort\":" + server.udpPort(0) + "}");
        // a short speed test: 6 s in all
        app.getSharedPreferences("preference_setting", 0).edit().putInt("preference_diagnose_test_time", 6).commit();
        MainActivity main = openMainScreen();
        // the diagnosis the main screen starts in the background asks the cloud for the ping app's config
        assertTrue(await(() -> VpnStaticVariable.sDiagnosisInfo != null, 60000));
        assertTrue(sent(server, 1106283169));
        DiagnosisInfo info = VpnStaticVariable.sDiagnosisInfo;
        assertEquals(0, info.flag);

        // the tab shows it (on Wi-Fi with the router row); unreachable sites leave the band delay open
        main.findViewById(R.id.main_dgn_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(info.memUsagePercent + "%", text(main, R.id.mem_use_percent));
        assertEquals(info.batteryLife + "h", text(main, R.id.battery_life_value));
        assertEquals(info.routerDelay + "ms", text(main, R.id.router_delay));
        // (the sites are out of reach here: no band delay, only the placeholder)
        assertEquals(info.edgeDelay == 500 ? "-" : info.edgeDelay + "ms", text(main, R.id.residential_band_delay));
        assertEquals(View.VISIBLE, main.findViewById(R.id.router_delay_ll).getVisibility());

        // the speed test of the shown game runs against the echo and shows the Wi-Fi result
        main.findViewById(R.id.btn_gsv_diagnose).performClick();
        assertEquals("测试中", text(main, R.id.btn_gsv_diagnose));
        assertTrue(await(() -> main.findViewById(R.id.diagnose_result_layout).getVisibility() == View.VISIBLE, 60000));
        assertTrue(sent(server, 1104466820));
        GameDiagResult result = ((DiagnosePresenter) ((DiagnoseFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.DgnTag)).getPresenter()).lastResult;
        assertTrue(result.summaryType >= 0);
        assertTrue(result.upPacks > 0);
        // (echoed: most packets came back)
        assertTrue(result.upLossPacks + " of " + result.upPacks, result.upLossPacks < result.upPacks / 2);
        assertEquals("测试结论：WIFI" + result.summaryDesc, text(main, R.id.dia_game_result));
        assertEquals(String.format("Wi-Fi通道时延：%.0fms", result.upAvgDelay), text(main, R.id.dia_game_result_title));
        assertTrue(text(main, R.id.dia_game_result_up).startsWith("上行丢包：" + result.upLossPacks + "，"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("启动测试", text(main, R.id.btn_gsv_diagnose));
        assertTrue(main.findViewById(R.id.btn_gsv_diagnose).isEnabled());
    }

    @Test
    public void cloudRefusalLeavesPlaceholdersAndTheTabOutlivesLeavingAndANetworkChange() throws Exception {
        cloud("{\"ret\":81003}");
        MainActivity main = openMainScreen();
        assertTrue(await(() -> sent(server, 1106283169), 30000));
        main.findViewById(R.id.main_dgn_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, VpnStaticVariable.sDiagnosisInfo);
        assertEquals("-", text(main, R.id.mem_use_percent));
        assertEquals("-", text(main, R.id.router_delay));

        // the user leaves the app and comes back: the tab still serves its speed test,
        // which, refused, tells of the server
        controller.pause().stop();
        controller.restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_gsv_diagnose).performClick();
        String error = app.getString(R.string.tv_diagnose_server_error);
        assertTrue(await(() -> ShadowToast.showedToast(error), 30000));
        assertTrue(sent(server, 1104466820));

        // Wi-Fi gives way to the mobile network: the panel turns to the base station's
        assertEquals(app.getString(R.string.tv_residential_band_delay_network), text(main, R.id.residential_band_delay_title));
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        AppEventBus.getEventBus().post(new NetworkChangeEvent(app, NetworkUtil.NET_TYPE_WIFI, NetworkUtil.NET_TYPE_4G));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.tv_base_station_delay_network), text(main, R.id.residential_band_delay_title));
        assertEquals(View.GONE, main.findViewById(R.id.router_delay_ll).getVisibility());
    }
}
