package com.tencent.mocmna.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.cmocmna.R;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetworkInfoActivityTest {

    private static String text(NetworkInfoActivity a, int id) throws Exception {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitFor(NetworkInfoActivity a, int id, String expected) throws Exception {
        for (int i = 0; i < 1000 && !expected.equals(text(a, id)); i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void networkInfoShowsTheWifiAndRouterDetails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID("\"home\"");
        Shadows.shadowOf(info).setRssi(-45);
        Shadows.shadowOf(info).setFrequency(2437);
        Shadows.shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 192 | (168 << 8) | (1 << 16) | (1 << 24);
        Shadows.shadowOf(wm).setDhcpInfo(dhcp);

        assertTrue(MnaRouter.INSTANCE.open("networkinfo"));
        Intent intent = Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
        ActivityController<NetworkInfoActivity> controller = Robolectric.buildActivity(NetworkInfoActivity.class, intent).setup();
        NetworkInfoActivity activity = controller.get();
        waitFor(activity, R.id.tv_router_name_router_info, "home");
        assertEquals("网络信息", text(activity, R.id.title_tv));
        assertEquals("home", text(activity, R.id.tv_router_name_router_info));
        assertEquals("192.168.1.1", text(activity, R.id.tv_gateway_ip_router_info));
        assertEquals("-45 dB", text(activity, R.id.tv_signal_val_router_info));
        assertEquals("信号很好，请放心", text(activity, R.id.tv_signal_desc_router_info));
        // 2437 MHz is channel 6.
        assertEquals("6", text(activity, R.id.tv_channel_router_info));

        // A moderate signal is fair, not weak.
        Shadows.shadowOf(info).setRssi(-60);
        activity.mRouterHandler.post(new RouterInfoRefreshTask(activity));
        waitFor(activity, R.id.tv_signal_desc_router_info, "信号一般");
        assertEquals("信号一般", text(activity, R.id.tv_signal_desc_router_info));

        // Off Wi-Fi the next refresh clears the router details.
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), mobile);
        activity.mRouterHandler.post(new RouterInfoRefreshTask(activity));
        waitFor(activity, R.id.tv_router_name_router_info, "当前非WiFi网络");
        assertEquals("当前非WiFi网络", text(activity, R.id.tv_router_name_router_info));
        assertEquals("", text(activity, R.id.tv_gateway_ip_router_info));
        controller.destroy();
    }
}
