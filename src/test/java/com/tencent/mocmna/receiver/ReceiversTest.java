package com.tencent.mocmna.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void pushReceiverFromManifestAnswersShownNotification() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_NOTIFICATION_SHOWED)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "t").putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "c"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.qq.xgdemo.activity.UPDATE_LISTVIEW", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void networkChangeBroadcastRefreshesNetworkState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start (BaseApplication.registerNetworkReceiver) registered the receiver
        DeviceInfo.NetType = -99;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // the first change refreshes on the receiving thread, later ones on NetworkMonitor's worker
        for (int i = 0; i < 1000 && DeviceInfo.NetType == -99; i++) {
            Thread.sleep(30);
        }
        assertEquals(NetworkUtil.getNetworkType(app), DeviceInfo.NetType);
    }

    @Test
    public void wifiListenerFollowsWifiBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        com.tencent.mocmna.utils.NetworkChangeReceiver.register(app);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.tencent.mocmna.utils.NetworkChangeReceiver.isWifiConnected());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(com.tencent.mocmna.utils.NetworkChangeReceiver.isWifiConnected());
        com.tencent.mocmna.utils.NetworkChangeReceiver.unregister(app);
    }
}
