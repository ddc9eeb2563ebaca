package com.tencent.mocmna.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.diagnose.router.RouterTestActivity;
import com.tencent.mocmna.diagnose.trace.PingActivity;
import com.tencent.mocmna.diagnose.trace.TraceActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseToolsTest {
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
    }

    private <T extends Activity> T openRoute(String key, Class<T> cls) {
        assertTrue(MnaRouter.INSTANCE.open(key));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("route " + key + " started nothing", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroyed screens leave ActivityStack; a live one would start the next route in its own (old) app. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** Waits for background work, running the main looper meanwhile. */
    private static boolean await(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void pingListFromServerThenPingOfAHost() throws Exception {
        Path dir = Files.createTempDirectory("ping");
        Files.createDirectories(dir.resolve("INO/ping"));
        Files.write(dir.resolve("INO/ping/ping.json"), ("[{\"category\":\"本机\",\"iconUrl\":\"\",\"domains\":"
                + "[{\"biz\":\"loopback\",\"domain\":\"127.0.0.1\"}]},"
                + "{\"category\":\"游戏\",\"iconUrl\":\"\",\"domains\":[]}]").getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(dir).start();
        Config.writeConfig("pingList", server.baseUrl() + "/INO/ping/ping.json", true);
        try {
            PingActivity activity = openRoute("ping", PingActivity.class);
            RecyclerView categories = activity.findViewById(R.id.rv_ip_category);
            assertTrue(await(() -> categories.getChildCount() == 2, 3000));
            assertEquals("本机", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_category_name)).getText().toString());
            assertEquals("游戏", ((TextView) categories.getChildAt(1).findViewById(R.id.tv_category_name)).getText().toString());
            assertEquals("/INO/ping/ping.json", server.requests().get(0).path);

            categories.getChildAt(0).performClick();
            assertTrue(await(() -> activity.findViewById(R.id.rv_ips) != null
                    && ((RecyclerView) activity.findViewById(R.id.rv_ips)).getChildCount() == 1, 3000));
            View host = ((RecyclerView) activity.findViewById(R.id.rv_ips)).getChildAt(0);
            assertEquals("127.0.0.1", ((TextView) host.findViewById(R.id.tv_domain)).getText().toString());
            host.performClick();

            assertTrue(await(() -> {
                TextView result = activity.findViewById(R.id.tv_ping_result);
                return result != null && result.getText().toString().contains("from 127.0.0.1");
            }, 15000));
        } finally {
            server.stop();
        }
    }

    @Test
    public void traceOfLoopbackShowsItsHop() throws Exception {
        TraceActivity activity = openRoute("trace", TraceActivity.class);
        EditText input = activity.findViewById(R.id.et_trace_ip);
        input.setText("127.0.0.1");
        activity.findViewById(R.id.btn_trace).performClick();
        com.tencent.mocmna.diagnose.trace.ui.TableView table = activity.findViewById(R.id.table_view_trace);
        assertTrue(await(() -> table.getTableItems() != null && table.getTableItems().getItems().size() > 0, 15000));
        assertTrue(textsOf(table).contains("127.0.0.1"));
    }

    @Test
    public void routerScreenShowsTheWifiInfo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID("HomeNet");
        Shadows.shadowOf(info).setRssi(-55);
        Shadows.shadowOf(info).setFrequency(2437);
        Shadows.shadowOf(info).setBSSID("00:11:22:33:44:55");
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        RouterTestActivity activity = openRoute("router", RouterTestActivity.class);
        boolean ok = await(() -> {
            TextView name = activity.findViewById(R.id.tv_router_name);
            return name != null && "HomeNet".equals(name.getText().toString());
        }, 5000);
        assertTrue(textsOf(activity.getWindow().getDecorView()), ok);
        String shown = textsOf(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("-55"));

        // Without the location permission the channel asks for it on a tap; once it is granted,
        // with location off, the channel asks to turn location on.
        TextView channel = activity.findViewById(R.id.tv_cur_channel);
        assertEquals(app.getString(R.string.diagnose_not_gps_permission_hint), channel.getText().toString());
        long t = android.os.SystemClock.uptimeMillis();
        channel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        channel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.diagnose_gps_disable_hint), channel.getText().toString());
    }

    static String textsOf(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(textsOf(g.getChildAt(i)));
        }
        return sb.toString();
    }
}
