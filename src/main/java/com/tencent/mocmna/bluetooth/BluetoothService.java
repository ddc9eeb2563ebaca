package com.tencent.mocmna.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelFileDescriptor;

import com.tencent.mocmna.mvp.featurelab.BluetoothStateInfo;
import com.tencent.mocmna.mvp.featurelab.FeatureLabRepository;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.UUID;

import unnamed.Logger;

/**
 * The app's one Bluetooth link: discovery, an RFCOMM (SPP) connection to the accelerator device,
 * its state and file descriptor, which the VPN takes over. Listeners get
 * onMessage(what, currentState, originState, "name_address").
 */
public class BluetoothService {

    private static final String TAG = "BluetoothService";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // connection states
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    // message codes
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_FAILED = 5;
    public static final int MESSAGE_LOST = 6;
    public static final int MESSAGE_BOND_FAILED = 9;
    public static final int MESSAGE_ERROR = 10;

    /** Gets the descriptor of a new connection. */
    public interface FdListener {
        void onFdReady(int fd);
    }

    private static volatile BluetoothService sInstance;

    private final BluetoothAdapter adapter;
    private BluetoothCallback listener;
    private FdListener fdListener;
    private volatile int state = STATE_NONE;
    private BluetoothDevice requestedDevice;
    private BluetoothDevice connectedDevice;
    private BluetoothSocket socket;
    private ConnectThread connectThread;
    private BroadcastReceiver receiver;

    private BluetoothService() {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BluetoothService getInstance() {
        if (sInstance == null) {
            synchronized (BluetoothService.class) {
                if (sInstance == null) {
                    sInstance = new BluetoothService();
                }
            }
        }
        return sInstance;
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public void setListener(BluetoothCallback listener) {
        this.listener = listener;
    }

    public void setFdListener(FdListener fdListener) {
        this.fdListener = fdListener;
    }

    public int getState() {
        return state;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED && socket != null;
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public BluetoothDevice getRequestedDevice() {
        return requestedDevice;
    }

    /** The connected socket's descriptor, or -1. */
    public int getConnectedFd() {
        BluetoothSocket s = socket;
        if (s == null || state != STATE_CONNECTED) {
            return -1;
        }
        try {
            Field field = BluetoothSocket.class.getDeclaredField("mPfd");
            field.setAccessible(true);
            ParcelFileDescriptor pfd = (ParcelFileDescriptor) field.get(s);
            return pfd == null ? -1 : pfd.getFd();
        } catch (Exception e) {
            Logger.logWarn(TAG + " no fd: " + e);
            return -1;
        }
    }

    public boolean startDiscovery(Context context) {
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        return adapter.startDiscovery();
    }

    public void cancelDiscovery() {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    /** Connects to device in the background; secure picks a bonded (secure) RFCOMM socket. */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        if (device == null) {
            return;
        }
        Logger.logWarn(TAG + " connect " + device.getAddress() + " secure:" + secure);
        requestedDevice = device;
        cancelDiscovery();
        closeSocket();
        setState(MESSAGE_STATE_CHANGE, STATE_CONNECTING, device);
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
    }

    public synchronized void disconnect() {
        BluetoothDevice device = connectedDevice != null ? connectedDevice : requestedDevice;
        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }
        closeSocket();
        connectedDevice = null;
        setState(MESSAGE_STATE_CHANGE, STATE_NONE, device);
    }

    /** Sends bytes over the connection; listeners get MESSAGE_WRITE with them. */
    public boolean write(byte[] data) {
        BluetoothSocket s = socket;
        if (s == null || state != STATE_CONNECTED) {
            return false;
        }
        try {
            s.getOutputStream().write(data);
        } catch (IOException e) {
            Logger.logWarn(TAG + " write: " + e);
            disconnect();
            return false;
        }
        BluetoothCallback l = listener;
        if (l != null) {
            l.onMessage(MESSAGE_WRITE, data.length, state, data);
        }
        return true;
    }

    /** Follows the adapter and bonds for the whole app. */
    public void registerStateReceiver(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    int s = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (s == BluetoothAdapter.STATE_OFF && state != STATE_NONE) {
                        disconnect();
                    }
                } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int bond = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    int prev = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                    if (device != null && bond == BluetoothDevice.BOND_NONE && prev == BluetoothDevice.BOND_BONDING) {
                        notifyListener(MESSAGE_BOND_FAILED, state, state, device);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    public void unregisterStateReceiver(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger.logWarn(TAG + " unregister: " + e);
            }
            receiver = null;
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Logger.logWarn(TAG + " close: " + e);
            }
            socket = null;
        }
    }

    private void setState(int what, int newState, BluetoothDevice device) {
        int origin = state;
        state = newState;
        notifyListener(what, newState, origin, device);
        FeatureLabRepository.BLUETOOTH_INFO.postValue(new BluetoothStateInfo(origin, newState,
                device == null ? null : device.getName()));
    }

    private void notifyListener(int what, int current, int origin, BluetoothDevice device) {
        BluetoothCallback l = listener;
        if (l != null) {
            l.onMessage(what, current, origin, device == null ? null : device.getName() + "_" + device.getAddress());
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final boolean secure;

        ConnectThread(BluetoothDevice device, boolean secure) {
            super("BluetoothConnect");
            this.device = device;
            this.secure = secure;
        }

        @Override
        public void run() {
            BluetoothSocket s = null;
            try {
                s = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                s.connect();
            } catch (IOException | RuntimeException e) {
                Logger.logWarn(TAG + " connect failed: " + e);
                if (s != null) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                }
                synchronized (BluetoothService.this) {
                    if (connectThread == this) {
                        connectThread = null;
                        setState(MESSAGE_FAILED, STATE_NONE, device);
                    }
                }
                return;
            }
            FdListener fl;
            synchronized (BluetoothService.this) {
                if (connectThread != this) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                    return;
                }
                connectThread = null;
                socket = s;
                connectedDevice = device;
                setState(MESSAGE_STATE_CHANGE, STATE_CONNECTED, device);
                fl = fdListener;
            }
            if (fl != null) {
                fl.onFdReady(getConnectedFd());
            }
        }
    }
}
