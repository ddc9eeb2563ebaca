package com.tencent.mocmna.rightAcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.cmocmna.R;
import com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio.ProxyControl;
import com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio.ProxyServer;
import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.rightAcc.switchacc.SwitchAccGuideActivity;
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

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.List;

import stubserver.StubServer;
import unnamed.AccAppInfo;
import unnamed.AppListManager;

@RunWith(RobolectricTestRunner.class)
public class RightAccScreensTest {

    @Before
    public void setUp() {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        MnaRouter.INSTANCE.initRouter();
    }

    @After
    public void tearDown() {
        VpnStaticVariable.sIsAcc = false;
        VpnStaticVariable.sAppInfo = null;
        VpnStaticVariable.sIsStartRightAcc = false;
        VpnStaticVariable.sIsStopRightAcc = false;
        AppListManager.INSTANCE.setCurrentApp("");
        ProxyControl.INSTANCE.doStop();
        // the proxy keeps the white list that it read when made: the next one reads it anew
        try {
            Field instance = ProxyServer.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> openRoute(String key) throws Exception {
        assertTrue(key, MnaRouter.INSTANCE.open(key));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The app list from the server stand-in, so that the Switch app can be selected. */
    private static void syncAppList(String... ids) throws Exception {
        StringBuilder list = new StringBuilder("[");
        for (String id : ids) {
            list.append(list.length() > 1 ? "," : "").append("{\"appID\":\"").append(id)
                    .append("\",\"packageName\":\"pkg.").append(id).append("\",\"appName\":\"App ").append(id)
                    .append("\",\"appIconUrl\":\"\",\"gameIP\":\"1.1.1.1\",\"isGame\":\"0\",\"ipListVer\":1,\"ipListUrl\":\"\",")
                    .append("\"vpnspeed\":2,\"pasteswitch\":1,\"vpncpu_mem\":\"0_0\",\"pvpconfigure\":\"12_1000_15_8_10_180_2\"}");
        }
        list.append("]");
        String md5 = String.format("%032X", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(list.toString().getBytes(StandardCharsets.UTF_8))));
        Path folder = Files.createTempDirectory("rightacc");
        Files.write(folder.resolve("applist.json"), list.toString().getBytes(StandardCharsets.UTF_8));
        Files.write(folder.resolve("cloud.json"), ("{\"appListUrl\":\"http://download.example:31006/applist.json\","
                + "\"appListMd5\":\"" + md5 + "\"}").getBytes(StandardCharsets.UTF_8));
        Config.writeConfig("cloudIsDebug", "0");
        StubServer server = new StubServer(folder, 31006, new int[0], new int[0]).start();
        try {
            assertEquals(0, AppListManager.INSTANCE.syncAppList(false));
            // the list arrives on a worker
            for (int i = 0; i < 1500 && !listed(ids[0]); i++) {
                Thread.sleep(20);
            }
        } finally {
            server.stop();
        }
    }

    private static boolean listed(String id) {
        List<AccAppInfo> list = AppListManager.INSTANCE.getAppListOrLoad();
        if (list != null) {
            for (AccAppInfo info : list) {
                if (id.equals(info.appId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void switchScreenStartsAccelerationOfTheSwitchApp() throws Exception {
        syncAppList(RightAccConfig.INSTANCE.getSwitchAccAppid());
        ActivityController<Activity> controller = openRoute("switch");
        Activity activity = controller.get();
        assertEquals("专有加速链路已断开", ((TextView) activity.findViewById(R.id.switchacc_detail)).getText().toString());
        TextView start = activity.findViewById(R.id.start_switchacc);
        assertEquals("启动\n加速", start.getText().toString());

        start.performClick();
        assertTrue(VpnStaticVariable.sIsStartRightAcc);
        assertFalse(VpnStaticVariable.sIsStopRightAcc);
        AccAppInfo current = AppListManager.INSTANCE.getCurrentApp();
        assertEquals(RightAccConfig.INSTANCE.getSwitchAccAppid(), current.appId);
        controller.destroy();
    }

    @Test
    public void wxAndNewsScreensStopTheirOwnAccelerationOnly() throws Exception {
        VpnStaticVariable.sIsAcc = true;
        VpnStaticVariable.sAppInfo = new AccAppInfo();
        VpnStaticVariable.sAppInfo.appId = RightAccConfig.INSTANCE.getWXAccAppid();

        ActivityController<Activity> wx = openRoute("wxAcc");
        assertEquals("专有加速链路已连接", ((TextView) wx.get().findViewById(R.id.wxacc_detail)).getText().toString());
        wx.get().findViewById(R.id.start_wxacc).performClick();
        assertTrue(VpnStaticVariable.sIsStopRightAcc);
        assertFalse(VpnStaticVariable.sIsStartRightAcc);
        wx.destroy();

        // the news screen sees another app accelerating: its link is down and the button starts
        VpnStaticVariable.sIsStopRightAcc = false;
        ActivityController<Activity> news = openRoute("tencentNews");
        TextView button = news.get().findViewById(R.id.start_tencent_news_acc);
        assertEquals("专有加速链路已断开", ((TextView) news.get().findViewById(R.id.tencent_news_acc_detail)).getText().toString());
        assertEquals("启动\n加速", button.getText().toString());
        button.performClick();
        assertTrue(VpnStaticVariable.sIsStartRightAcc);
        assertFalse(VpnStaticVariable.sIsStopRightAcc);
        news.destroy();
    }

    @Test
    public void switchGuideStartsTheLocalProxyItNames() throws Exception {
        ActivityController<Activity> controller = openRoute("switch_guide");
        assertTrue(controller.get() instanceof SwitchAccGuideActivity);
        String info = ((TextView) controller.get().findViewById(R.id.switch_acc_proxy_info_content)).getText().toString();
        assertTrue(info, info.endsWith("端口Port：" + ProxyControl.INSTANCE.getHttpListenPort()));
        assertTrue(ProxyServer.getInstance().isRunning());
        // the proxy takes connections on its port
        new Socket("127.0.0.1", ProxyServer.getInstance().getPort()).close();
        controller.destroy();
    }
}
