/*
 * Turns messages from the Bluetooth connection into updates on the fragment's screen. State
 * changes become status text, and sent or received bytes replace the input box. Connect results
 * become a toast plus status text. The device-name message writes the fragment's connectedAddress,
 * which the connected-state branch later displays, so those two messages share that field. Toasts
 * are skipped once the fragment has no activity, but status and text updates still run, and
 * message codes not listed here are ignored.
 */
package com.tencent.mocmna.bluetooth;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

class BluetoothMessageHandler extends Handler {
    final BluetoothFragment fragment;

    BluetoothMessageHandler(BluetoothFragment fragment) {
        this.fragment = fragment;
    }

    // Handles state changes, data and notices from the Bluetooth connection
    @Override
    public void handleMessage(Message msg) {
        FragmentActivity activity = fragment.getActivity();
        switch (msg.what) {
            case BluetoothService.MESSAGE_STATE_CHANGE:
                // connection state change, state in arg1
                switch (msg.arg1) {
                    // Listen and none both show not connected; any other value leaves the status as
                    // it was.
                    case BluetoothService.STATE_CONNECTED:
                        fragment.showStatus("已连接到：" + fragment.connectedAddress);
                        break;
                    case BluetoothService.STATE_CONNECTING:
                        fragment.showStatus("正在连接...");
                        break;
                    case BluetoothService.STATE_LISTEN:
                    case BluetoothService.STATE_NONE:
                        fragment.showStatus("初始化成功，设备未连接");
                        break;
                }
                break;
            case BluetoothService.MESSAGE_WRITE:
                byte[] writeBuf = (byte[]) msg.obj;
                // The whole buffer is decoded with the platform default charset, so every byte in
                // obj ends up in the text.
                String writeMessage = new String(writeBuf);
                fragment.inputText.setText(writeMessage);
                break;
            case 2:
                byte[] readBuf = (byte[]) msg.obj;
                // Only the first arg1 bytes are decoded. For example, a 1024-byte buffer with arg1
                // = 5 shows just those five bytes and ignores the rest.
                String readMessage = new String(readBuf, 0, msg.arg1);
                fragment.inputText.setText(readMessage);
                break;
            // STATE_CONNECTED above displays connectedAddress, so this message has to arrive
            // before it or the status shows the previous value.
            case 4:
                // save the connected device's name
                fragment.connectedAddress = (String) msg.obj;
                if (null != activity) {
                    Toast.makeText(activity, "Connected to "
                            + fragment.connectedAddress, Toast.LENGTH_SHORT).show();
                }
                break;
            case BluetoothService.MESSAGE_FAILED:

                // obj must be a String here, or the cast throws; the toast shows it unchanged.
                String notice = (String) msg.obj;

                if (null != activity) {
                    Toast.makeText(activity, notice,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                if (null != activity) {
                    Toast.makeText(activity, "连接成功",
                            Toast.LENGTH_SHORT).show();
                }
                // The status is set even when the toast was skipped, so the screen text still
                // shows the result.
                fragment.showStatus("蓝牙共享网络连接成功");
                break;
            case 7:
                if (null != activity) {
                    Toast.makeText(activity, "连接失败",
                            Toast.LENGTH_SHORT).show();
                }
                fragment.showStatus("蓝牙共享网络连接失败");
                break;

            case 8:
                fragment.sendMessage(" if (mBluetoothAdapter.getScanMode() !=BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) { Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);");
                break;
        }
    }
}
