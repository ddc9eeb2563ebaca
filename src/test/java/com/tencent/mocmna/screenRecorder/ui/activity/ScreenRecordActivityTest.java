package com.tencent.mocmna.screenRecorder.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.cmocmna.LiveDataPosts;
import com.tencent.mna.api.MnaNetWorkApi;
import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mocmna.base.video.data.VideoDataManager;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.screenRecorder.service.ScreenRecordService;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.AccAppInfo;
import unnamed.AppListManager;
import unnamed.R;
import unnamed.UserLoginRet;

/** Screen recording (route VideoRecord): pick a game, the server's record check, recording, the "my videos" dot. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordActivityTest {
    private static final String PUBG = "1106467070";
    private Application app;
    private Path folder;
    private StubServer cloud;
    private StubServer member;
    private UserLoginRet loginBefore;
    private UserInfo userBefore;
    private ActivityController<ScreenRecordActivity> controller;

    private static String game(String id, String name) {
        return "{\"appID\":\"" + id + "\",\"packageName\":\"pkg." + id + "\",\"appName\":\"" + name + "\","
                + "\"appIconUrl\":\"\",\"gameIP\":\"1.1.1.1\",\"isGame\":\"1\",\"ipListVer\":1,\"ipListUrl\":\"\","
                + "\"vpnspeed\":2,\"pasteswitch\":1,\"vpncpu_mem\":\"0_0\",\"pvpconfigure\":\"12_1000_15_8_10_180_2\"}";
    }

    private void write(String name, String text) throws Exception {
        Files.write(folder.resolve(name), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The cloud port is fixed (31006); other runs on the same machine may hold it for a while. */
    private StubServer startCloudServer() throws Exception {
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

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        folder = Files.createTempDirectory("record");
        // The cloud control names the game list and the live server; the member server answers the record check.
        String list = "[" + game("1104466820", "王者荣耀") + "," + game(PUBG, "和平精英") + "]";
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(list.getBytes(StandardCharsets.UTF_8))));
        write("applist.json", list);
        write("canRecord.json", "{\"errCode\":0}");
        cloud = startCloudServer();
        write("cloud.json", "{\"ret\":0,\"liveSvr\":\"127.0.0.1:" + cloud.tcpPort(0) + "\","
                + "\"appListUrl\":\"http://download.example:31006/applist.json\",\"appListMd5\":\"" + md5 + "\"}");
        Config.writeConfig("cloudIsDebug", "0");
        // The two games that may be recorded (withheld ids).
        Config.writeConfig("KEY_APP_ID_FIRST", "1104466820");
        Config.writeConfig("KEY_APP_ID_SECOND", PUBG);
        member = new StubServer(folder, 17000, new int[0], new int[0]).start();
        Config.writeConfig(MnaNetWorkApi.KEY_MNA_SERVER_DOMAIN, "http://127.0.0.1", true);
        MnaNetWorkApi.INSTANCE.init(app, false);
        assertEquals(0, AppListManager.INSTANCE.syncAppList(false));
        waitFor(() -> AppListManager.INSTANCE.findAppById(PUBG) != null);

        loginBefore = LoginManager.INSTANCE.getLoginRet();
        userBefore = MnaUser.INSTANCE.getMLoginUserLiveData().getValue();
        UserLoginRet ok = new UserLoginRet();
        ok.ret = 0;
        ok.flag = 0;
        ok.openId = "OPENID1";
        LoginManager.INSTANCE.notifyLogin(ok);
        UserInfo user = new UserInfo();
        user.gold = 100;
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(user);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // A device always holds the battery state as a sticky broadcast.
        app.sendStickyBroadcast(battery());
        LiveDataPosts.unblock(VideoDataManager.getInstance().getLiveData());
    }

    private static Intent battery() {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
        member.stop();
        app.removeStickyBroadcast(battery());
        VpnStaticVariable.sIsAcc = false;
        VpnStaticVariable.sAppInfo = null;
        VpnStaticVariable.sIsServiceAlive = false;
        VpnStaticVariable.sIsRecording = false;
        LiveDataPosts.reset(VideoDataManager.getInstance().getLiveData());
        LoginManager.INSTANCE.notifyLogin(loginBefore);
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(userBefore);
        Config.writeConfig(MnaNetWorkApi.KEY_MNA_SERVER_DOMAIN, "", true);
        Config.writeConfig("KEY_APP_ID_FIRST", "YOUR_FIRST_APP_ID");
        Config.writeConfig("KEY_APP_ID_SECOND", "YOUR_SECOND_APP_ID");
        Config.writeConfig("bandCheckTime", 0L);
        // The game list is a process singleton: back to the built-in list.
        java.lang.reflect.Field appList = AppListManager.class.getDeclaredField("mAppList");
        appList.setAccessible(true);
        appList.set(AppListManager.INSTANCE, new java.util.ArrayList<>());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private ScreenRecordActivity open() {
        assertTrue(MnaRouter.INSTANCE.open("VideoRecord"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(ScreenRecordActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen-capture prompt (request code 1), once the record check has passed. */
    private static Intent awaitCapturePrompt(ShadowActivity shadow) throws Exception {
        final Intent[] capture = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null && next.requestCode == 1) {
                capture[0] = next.intent;
            }
            return capture[0] != null;
        });
        return capture[0];
    }

    @Test
    public void recordingAnAcceleratedGameStartsTheRecorderAndItsEndShowsTheMyVideosDot() throws Exception {
        // 和平精英 is being accelerated, and the bandwidth was checked a moment ago.
        AccAppInfo pubg = AppListManager.INSTANCE.findAppById(PUBG);
        VpnStaticVariable.sIsAcc = true;
        VpnStaticVariable.sAppInfo = pubg;
        Config.writeConfig("bandCheckTime", System.currentTimeMillis());
        ScreenRecordActivity activity = open();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        // The pager holds both games and opens on the accelerated one.
        assertEquals(2, activity.mVp.getAdapter().getCount());
        activity.mVp.setCurrentItem(0);
        assertEquals("王者荣耀", text(activity, R.id.game_name));
        activity.mVp.setCurrentItem(1);
        assertEquals("和平精英", text(activity, R.id.game_name));
        assertEquals(View.GONE, activity.findViewById(R.id.my_video_red_dot).getVisibility());

        activity.findViewById(R.id.start_record).performClick();
        // The image-quality guide comes first; "next" goes on to the record check.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent capture = awaitCapturePrompt(shadow);
        StubServer.Request check = member.requests().get(0);
        assertEquals("/canRecord", check.path);
        assertTrue(check.bodyText(), check.bodyText().contains("appid=" + PUBG) && check.bodyText().contains("openid=OPENID1"));

        // The screen-capture prompt is granted: the recorder service starts.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ScreenRecordService.class.getName(), started.getComponent().getClassName());
        assertEquals(2500000, started.getIntExtra("videoBitrate", 0));
        assertEquals("暂停录制", text(activity, R.id.start_record));

        ServiceController<ScreenRecordService> service = Robolectric.buildService(ScreenRecordService.class, started).create().startCommand(0, 1);
        assertTrue(VpnStaticVariable.sIsRecording);
        waitFor(() -> service.get().getStreamUrl() != null);
        // The stream goes to the live server that the cloud config names.
        assertTrue(service.get().getStreamUrl(), service.get().getStreamUrl().startsWith("rtmp://127.0.0.1:" + cloud.tcpPort(0) + "/live/"));

        // Stopping ends the stream; the finished recording lights the "my videos" dot.
        activity.findViewById(R.id.start_record).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnStaticVariable.sIsRecording);
        assertTrue(VideoDataManager.getInstance().getLiveData().getValue().isRecordFinished());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_video_red_dot).getVisibility());
        assertEquals("开始录制", text(activity, R.id.start_record));
    }

    @Test
    public void aBusyServerOrADeniedCapturePromptLeavesRecordingOff() throws Exception {
        VpnStaticVariable.sIsAcc = true;
        VpnStaticVariable.sAppInfo = AppListManager.INSTANCE.findAppById(PUBG);
        Config.writeConfig("bandCheckTime", System.currentTimeMillis());
        Config.writeConfig("KEY_GAME_IMAGE_QUILTY_GUIDE", true);
        try {
            write("canRecord.json", "{\"errCode\":1,\"msg\":\"busy\"}");
            ScreenRecordActivity activity = open();
            activity.findViewById(R.id.start_record).performClick();
            waitFor(() -> "开始录制".equals(text(activity, R.id.start_record)));
            assertEquals("当前服务器爆满，请稍后再试！", text(activity, R.id.alter_msg));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.alter_msg).getVisibility());

            // The server lets it record, but the user refuses the screen capture.
            write("canRecord.json", "{\"errCode\":0}");
            activity.findViewById(R.id.start_record).performClick();
            Intent capture = awaitCapturePrompt(Shadows.shadowOf(activity));
            Shadows.shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
            assertEquals("录屏权限被拒绝，无法开启录制哟", ShadowToast.getTextOfLatestToast());
            assertEquals("开始录制", text(activity, R.id.start_record));
            assertNull(Shadows.shadowOf(app).getNextStartedService());
            assertFalse(VpnStaticVariable.sIsServiceAlive);
        } finally {
            Config.writeConfig("KEY_GAME_IMAGE_QUILTY_GUIDE", false);
        }
    }
}
