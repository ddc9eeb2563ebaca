package com.tencent.mocmna.mvp.featurelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.bluetooth.BluetoothService;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.NetworkChangeEvent;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FeatureLabModesTest {
    private static final String MAC = "88:12:4E:00:00:01";

    private Application app;
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        AppEventBus.setEventBus(EventBus.builder().build());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BluetoothService.getInstance().disconnect();
        Config.writeConfig("MNA_BLUTTOOTH", "");
        VpnStaticVariable.sIsEthWIFIFirstConnected = false;
        AppEventBus.setEventBus(null);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String cardText(RecyclerView list, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void bluetoothWifiFindsTheStoredDeviceAndConnectsIt() throws Exception {
        Config.writeConfig("MNA_BLUTTOOTH", "MNA-BOX01|" + MAC + "|MNA-BOX");
        BluetoothAdapter adapter = BluetoothService.getInstance().getAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        ActivityController<BluetoothWifiActivity> c = Robolectric.buildActivity(BluetoothWifiActivity.class).setup();
        controller = c;
        BluetoothWifiActivity activity = c.get();
        assertEquals("蓝牙Wi-Fi模式", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.feature_lab_bluetooth_list);

        // discovery finds another device and the stored one
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:55");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        BluetoothDevice box = adapter.getRemoteDevice(MAC);
        Shadows.shadowOf(box).setName("MNA-BOX01");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, box));
        idle();
        BluetoothWifiFragment fragment = c.get().findFragment(BluetoothWifiFragment.class);
        assertEquals(1, fragment.deviceList.size());
        assertEquals("加速设备：MNA-BOX", cardText(list, R.id.card_feature_lab_title));
        assertEquals("蓝  牙：MNA-BOX01", cardText(list, R.id.card_feature_lab_bt_alias_name));

        assertEquals("未连接", cardText(list, R.id.card_feature_lab_bt_state_string));
        assertEquals("加速设备未连接，请点击重试", cardText(list, R.id.card_feature_lab_state_string));

        // the stored device is connected by itself (after a delay)
        BluetoothService service = BluetoothService.getInstance();
        for (int i = 0; i < 300 && (service.getRequestedDevice() == null || !MAC.equals(service.getRequestedDevice().getAddress())); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(MAC, service.getRequestedDevice().getAddress());
    }

    @Test
    public void dualWifiShowsTheStepsAndFollowsNetworkChanges() {
        ActivityController<DualWifiActivity> c = Robolectric.buildActivity(DualWifiActivity.class).setup();
        controller = c;
        DualWifiActivity activity = c.get();
        assertEquals("双Wi-Fi模式", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        View start = activity.findViewById(R.id.feature_lab_dualwifi_start_acc);
        start.performClick();
        assertEquals("请配置主WIFI", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID("\"home\"");
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        AppEventBus.getEventBus().post(new NetworkChangeEvent(app, 0, 4));
        idle();
        assertEquals("已连接", ((TextView) activity.findViewById(R.id.feature_lab_feature_content_setting_wifi_status)).getText().toString());
        assertEquals("主WIFI:home", ((TextView) activity.findViewById(R.id.feature_lab_feature_wifi_status_name0)).getText().toString());
        start.performClick();
        assertEquals("请配置辅WIFI", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ethernetCheckNeedsAWiredNetwork() {
        ActivityController<EthernetWifiActivity> c = Robolectric.buildActivity(EthernetWifiActivity.class).setup();
        controller = c;
        EthernetWifiActivity activity = c.get();
        View check = activity.findViewById(R.id.feature_lab_ethernet_check);
        check.performClick();
        assertEquals("未检测到有线网络，请确认后重试", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities eth = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(eth).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), eth);
        check.performClick();
        assertTrue(VpnStaticVariable.sIsEthWIFIFirstConnected);
        assertTrue(activity.isFinishing());
    }
}
