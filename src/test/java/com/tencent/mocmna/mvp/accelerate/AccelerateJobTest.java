package com.tencent.mocmna.mvp.accelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mocmna.mvp.featurelab.FeatureLabActivity;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.framework.MnaContext;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.AccAppInfo;
import unnamed.AppListManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class AccelerateJobTest {

    private Application app;
    private StubServer server;
    private ActivityController<MainActivity> main;
    private ServiceController<CapCapture> capture;
    private static final String GAME = "1106283169";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        com.tencent.mna.ext.Config.writeConfig("cloudIsDebug", "0");
        com.tencent.mna.ext.Config.writeConfig("KEY_PING_APP_ID", GAME);
        String entry = "{\"appID\":\"%s\",\"packageName\":\"%s\",\"appName\":\"%s\",\"TabType\":\"%s\","
                + "\"appIconUrl\":\"\",\"gameIP\":\"127.0.0.1\",\"isGame\":\"1\",\"ipListVer\":1,\"ipListUrl\":\"\","
                + "\"vpnspeed\":2,\"pasteswitch\":1,\"vpncpu_mem\":\"0_0\",\"pvpconfigure\":\"12_1000_15_8_10_180_2\"}";
        // a domestic game and an overseas one (tab type 1)
        String list = "[" + String.format(entry, GAME, "com.example.game", "Example Game", "0") + ","
                + String.format(entry, "1106000001", "com.example.overseas", "Overseas Game", "1") + "]";
        String md5 = String.format("%032X", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(list.getBytes(StandardCharsets.UTF_8))));
        Path folder = Files.createTempDirectory("acc");
        Files.write(folder.resolve("applist.json"), list.getBytes(StandardCharsets.UTF_8));
        // The cloud control (control.vpn.example:31006) answers both the list request and the acceleration config.
        Files.write(folder.resolve("cloud.json"), ("{\"ret\":0,\"appListUrl\":\"http://download.example:31006/applist.json\","
                + "\"appListMd5\":\"" + md5 + "\",\"clientip\":\"203.0.113.7\",\"speedIp\":\"127.0.0.1\",\"speedPort\":31001,"
                + "\"mutisetID\":1,\"mainChannelClbIndex\":0,\"mutiProxy\":[{\"ip\":\"127.0.0.1\",\"port\":8001}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = new StubServer(folder, 31006, new int[]{31001}, new int[0]).start();
        // a first start: no game list yet (the list is a process singleton); the main screen syncs it
        Field appList = AppListManager.class.getDeclaredField("mAppList");
        appList.setAccessible(true);
        appList.set(AppListManager.INSTANCE, new ArrayList<AccAppInfo>());
    }

    @After
    public void tearDown() throws Exception {
        if (capture != null) {
            capture.destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void startFromTheMainScreenRunsTheVpnServiceAndStopEndsIt() throws Exception {
        AccelerateFragment fragment = openMain();
        View root = fragment.getView();

        TextView start = startAcceleration(fragment, root);
        assertEquals(View.VISIBLE, root.findViewById(R.id.launch_game_button).getVisibility());
        assertEquals(fragment.getString(R.string.acc_success), ((TextView) root.findViewById(R.id.acc_add_game_tv)).getText().toString());
        assertEquals(ShadowVpnBuilder.TUN_FD, settings().get("tunFd"));
        assertTrue(VpnStaticVariable.sIsAcc);
        assertTrue(server.requests().stream().anyMatch(r -> r.bodyText().contains("\"flag\":13")));

        // launch with the keep-alive box unchecked: its guide first; skipping it, a game not installed is said so
        View launch = root.findViewById(R.id.launch_game_button);
        launch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_dialog_negtive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(fragment.getString(R.string.game_not_installed), guideText(R.id.diag_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        // once installed, skipping the guide launches the game
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        shadowOf(app).clearNextStartedActivities();
        launch.performClick();
        assertEquals("查看并设置", guideText(R.id.second_dialog_positive));
        ShadowDialog.getLatestDialog().findViewById(R.id.second_dialog_negtive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());
        // the register game and the Switch game show their guides
        AccAppInfo played = fragment.currentApp;
        fragment.currentApp = new AccAppInfo();
        fragment.currentApp.appId = RightAccConfig.INSTANCE.getYDZYRegisterAccAppid();
        launch.performClick();
        assertEquals("注册", guideText(R.id.second_dialog_positive));
        fragment.currentApp.appId = RightAccConfig.INSTANCE.getSwitchAccAppid();
        launch.performClick();
        assertEquals("启用Switch代理服务器步骤", guideText(R.id.second_dialog_title));
        fragment.currentApp = played;

        // stop, confirmed in the app's dialog: the service is stopped and the screen is back to start
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mna_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(CapCapture.class.getName(), stopped.getComponent().getClassName());
        capture.destroy();
        capture = null;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment.getString(R.string.begin_to_acc), start.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.launch_game_button).getVisibility());
        assertFalse(VpnStaticVariable.sIsAcc);
    }

    @Test
    public void whileAcceleratingTheLocationGrantShowsTheSsidAndAnotherLabModeStopsIt() throws Exception {
        AccelerateFragment fragment = openMain();
        View root = fragment.getView();
        startAcceleration(fragment, root);

        // the user grants the location permission: the tab reads the Wi-Fi name anew
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("LabWifi");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        main.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LabWifi", ((TextView) root.findViewById(R.id.wifi_ssid)).getText().toString());

        // the user goes on into another lab mode: the running acceleration stops
        assertTrue(MnaRouter.INSTANCE.open("featurelab"));
        ActivityController<FeatureLabActivity> lab = Robolectric.buildActivity(FeatureLabActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        try {
            RecyclerView grid = lab.get().findViewById(R.id.feature_lab_list);
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.mna_dialog_positive).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(CapCapture.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            assertFalse(VpnStaticVariable.sIsAcc);
        } finally {
            lab.pause().stop().destroy();
        }
    }

    @Test
    public void startIsRefusedWithoutConsentAndWhenOffline() throws Exception {
        AccelerateFragment fragment = openMain();
        View root = fragment.getView();
        pickGame(root);
        TextView start = root.findViewById(R.id.acc_button_start);

        // the user withdraws the privacy consent: the start is refused with the agreement's toast
        CheckBox privacy = root.findViewById(R.id.privacy_cb);
        if (privacy.isChecked()) {
            privacy.performClick();
        }
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment.getString(R.string.service_agreement_toast_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, privacy.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // consent given, but no network: the network toast, and nothing is started
        privacy.performClick();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setDefaultNetworkActive(false);
        try {
            start.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            shadowOf(cm).setDefaultNetworkActive(true);
        }
        assertEquals(fragment.getString(R.string.network_blocked_tips), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(VpnStaticVariable.sIsAcc);
        assertTrue(start.isClickable());
    }

    @Test
    public void eachModeRowSelectsItsOwnMode() throws Exception {
        AccelerateFragment fragment = openMain();
        View root = fragment.getView();
        pickGame(root);
        int[][] rows = {{R.id.dual_wifi_mode_rl, R.string.dual_wifi_mode}, {R.id.bluetooth_wifi_mode_rl, R.string.bluetooth_wifi_mode}};
        for (int[] row : rows) {
            root.findViewById(R.id.mode_choose_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(row[0]).performClick();
            String mode = fragment.getString(row[1]);
            assertEquals(fragment.getString(R.string.already_switch_to) + mode, ShadowToast.getTextOfLatestToast());
            assertEquals(mode, ((TextView) root.findViewById(R.id.mode_name)).getText().toString());
            // dual Wi-Fi binds the second Wi-Fi (3); the Bluetooth mode leaves the binding as it is
            assertEquals(3, VpnStaticVariable.sBindNetType);
        }
    }

    @Test
    public void onWifiWithMobileDataOffTheFirstStartAsksAndGoingOnChecksTheWifiThenStarts() throws Exception {
        AccelerateFragment fragment = openMain();
        View root = fragment.getView();
        pickGameWithConsent(root);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setDataEnabled(false);

        root.findViewById(R.id.acc_button_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment.getString(R.string.single_wifi_acc_reminder_content), guideText(R.id.mna_dialog_content));
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.mna_dialog_positive).performClick();
        // the game's Wi-Fi check runs against the cloud and the probe, then the start goes on
        waitFor(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
    }

    /** The user picks the game, agrees to the VPN consent and starts; the VPN service runs until accelerating. */
    private TextView startAcceleration(AccelerateFragment fragment, View root) throws Exception {
        pickGameWithConsent(root);

        // start: the app explains the VPN consent, the system asks, the user agrees
        TextView start = root.findViewById(R.id.acc_button_start);
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        ShadowActivity.IntentForResult consent = shadowOf(main.get()).getNextStartedActivityForResult();
        assertNotNull(consent);
        shadowOf(main.get()).receiveResult(consent.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // the VPN service is started for the game; it sets up the tunnel and reports its progress
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CapCapture.class.getName(), started.getComponent().getClassName());
        assertEquals(GAME, ((AccAppInfo) started.getSerializableExtra("currentAccAppInfo")).appId);
        capture = Robolectric.buildService(CapCapture.class, started).create().startCommand(0, 1);
        waitFor(() -> fragment.getString(R.string.stop_acc).contentEquals(start.getText()));
        return start;
    }

    /** The user picks the game and gives the privacy consent. */
    private static void pickGameWithConsent(View root) {
        pickGame(root);
        CheckBox privacy = root.findViewById(R.id.privacy_cb);
        if (!privacy.isChecked()) {
            privacy.performClick();
        }
    }

    /** The user picks the game on the domestic tab of the game list. */
    private static void pickGame(View root) {
        root.findViewById(R.id.tv_domestic).performClick();
        GridView grid = root.findViewById(R.id.acc_more_app_list);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.more_app_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Example Game", ((TextView) root.findViewById(R.id.acc_app_name)).getText().toString());
    }

    /** The app's route to the main screen; its first tab is the accelerate screen. */
    private AccelerateFragment openMain() throws Exception {
        assertTrue(MnaRouter.INSTANCE.open("main"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AccelerateFragment fragment = (AccelerateFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.AccTag);
        // the list synced on the first start: the overseas tab shows the served overseas game
        fragment.getView().findViewById(R.id.tv_oversea).performClick();
        GridView oversea = fragment.getView().findViewById(R.id.gv_oversea_game_list);
        waitFor(() -> oversea.getAdapter() != null && oversea.getAdapter().getCount() == 1 && "Overseas Game".contentEquals(
                ((TextView) oversea.getAdapter().getView(0, null, oversea).findViewById(R.id.tv_app_name)).getText()));
        return fragment;
    }

    private static String guideText(int id) {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings() throws Exception {
        Field f = VpnComm.class.getDeclaredField("settings");
        f.setAccessible(true);
        return (Map<String, Object>) f.get(null);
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
