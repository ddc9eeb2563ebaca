package com.tencent.mocmna.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPairingTest {
    private static final String MAC = "88:12:4E:00:11:22";

    private static void waitForState(BluetoothService service, int state) throws InterruptedException {
        for (int i = 0; i < 2000 && service.getState() != state; i++) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bondedDeviceIsListedConnectedAndReported() throws Exception {
        BluetoothService service = BluetoothService.getInstance();
        BluetoothAdapter adapter = service.getAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadows.shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowAdapter.setBondedDevices(Collections.singleton(device));

        ActivityController<BluetoothMainActivity> controller = Robolectric.buildActivity(BluetoothMainActivity.class).setup();
        BluetoothMainActivity activity = controller.get();
        TextView status = activity.findViewById(R.id.bt_status);
        assertEquals("初始化成功，设备未连接", status.getText().toString());

        ListView list = activity.findViewById(R.id.bt_devices);
        assertEquals(1, list.getAdapter().getCount());
        String row = (String) list.getAdapter().getItem(0);
        assertTrue(row.endsWith(MAC));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitForState(service, BluetoothService.STATE_CONNECTED);
        assertEquals(BluetoothService.STATE_CONNECTED, service.getState());
        assertEquals(MAC, service.getConnectedDevice().getAddress());
        assertEquals(MAC, service.getRequestedDevice().getAddress());
        assertEquals("已连接到：" + MAC, status.getText().toString());

        service.disconnect();
        ShadowLooper.idleMainLooper();
        assertFalse(service.isConnected());
        assertEquals(-1, service.getConnectedFd());
        assertEquals("初始化成功，设备未连接", status.getText().toString());
        controller.pause().stop().destroy();
    }
}
