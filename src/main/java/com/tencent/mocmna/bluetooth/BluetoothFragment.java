package com.tencent.mocmna.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.R;

/**
 * Bluetooth test page: bonded and found devices ("name\naddress" rows), tap to connect through
 * BluetoothService, connection status, last text sent or read, and a send button.
 */
public class BluetoothFragment extends Fragment {

    BluetoothAdapter bluetoothAdapter;
    BluetoothService controller;
    String connectedAddress;
    TextView statusText;
    TextView inputText;
    private ArrayAdapter<String> devicesAdapter;
    private Handler handler;
    private PairingRequestReceiver pairingReceiver;
    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    addDevice(device);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bluetooth, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        statusText = (TextView) view.findViewById(R.id.bt_status);
        inputText = (TextView) view.findViewById(R.id.bt_input);
        ListView list = (ListView) view.findViewById(R.id.bt_devices);
        devicesAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(devicesAdapter);
        list.setOnItemClickListener(new DeviceClickListener(this));
        Button send = (Button) view.findViewById(R.id.bt_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(8).sendToTarget();
            }
        });

        handler = new BluetoothMessageHandler(this);
        controller = BluetoothService.getInstance();
        bluetoothAdapter = controller.getAdapter();
        controller.setListener(new BluetoothCallback() {
            @Override
            public void onMessage(int event, int param1, int param2, Object obj) {
                if (event == BluetoothService.MESSAGE_STATE_CHANGE && param1 == BluetoothService.STATE_CONNECTED) {
                    BluetoothDevice device = controller.getConnectedDevice();
                    handler.obtainMessage(4, device == null ? String.valueOf(obj) : device.getAddress()).sendToTarget();
                } else if (event == BluetoothService.MESSAGE_FAILED) {
                    handler.obtainMessage(5, "连接失败：" + obj).sendToTarget();
                }
                handler.obtainMessage(event, param1, param2, obj).sendToTarget();
            }
        });
        if (bluetoothAdapter == null) {
            showStatus("设备不支持蓝牙");
            return;
        }
        showStatus("初始化成功，设备未连接");
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            addDevice(device);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getActivity();
        pairingReceiver = new PairingRequestReceiver(this);
        context.registerReceiver(pairingReceiver, new IntentFilter(pairingReceiver.pairingAction));
        context.registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        if (controller != null) {
            controller.startDiscovery(context);
        }
    }

    @Override
    public void onStop() {
        Context context = getActivity();
        context.unregisterReceiver(pairingReceiver);
        context.unregisterReceiver(foundReceiver);
        if (controller != null) {
            controller.cancelDiscovery();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.setListener(null);
        }
        super.onDestroy();
    }

    private void addDevice(BluetoothDevice device) {
        String row = device.getName() + "\n" + device.getAddress();
        if (devicesAdapter.getPosition(row) < 0) {
            devicesAdapter.add(row);
        }
    }

    void connectToAddress(String address) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        controller.connect(device, false);
    }

    void showStatus(String status) {
        statusText.setText(status);
    }

    void sendMessage(String message) {
        if (!controller.isConnected()) {
            showStatus("设备未连接");
            return;
        }
        controller.write(message.getBytes());
    }
}
