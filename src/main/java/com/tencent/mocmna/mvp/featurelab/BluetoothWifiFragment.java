/*
 * Lets the user link a Bluetooth/Wi-Fi accelerator device, either by scanning a QR code or by
 * rediscovering the last saved device, and then connects both its Bluetooth link and its Wi-Fi
 * network. onCreateView reads the saved record into deviceConfigMap, starts the Bluetooth service
 * and broadcast receiver, switches Wi-Fi on and starts discovery. The receiver matches each found
 * device against that map and triggers a delayed Bluetooth connect and a Wi-Fi connect. A scan
 * result arriving in onActivityResult saves the device, replaces the list and connects directly.
 * UI updates are posted to the RecyclerView, and onDestroy unregisters the receiver and clears
 * listeners.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.bluetooth.BluetoothService;
import com.tencent.mocmna.utils.CacheUtils;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import report.ReportManager;
import unnamed.BluetoothConnectedEvent;
import unnamed.BluetoothWifiLabData;
import unnamed.Logger;
import unnamed.PipeRecord;
import unnamed.R;
import unnamed.HandlerThreads;

/**
 * 蓝牙Wi-Fi双通道加速模式
 */
public class BluetoothWifiFragment extends MnaBaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Config key holding the last paired device as one name|address|ssid string; saveDevice writes
     * it and onCreateView reads it back.
     */
    private static final String BLUETOOTH_CONFIG_KEY = "MNA_BLUTTOOTH";

    BluetoothAdapter bluetoothAdapter = null;

    ConnectivityManager connectivityManager = null;


    BluetoothService bluetoothHelper = null;

    /**
     * Known devices keyed by Bluetooth address; discovery reacts only to addresses present here,
     * and the code reads record.category as the device name and record.value as its Wi-Fi SSID.
     */
    HashMap<String, PipeRecord> deviceConfigMap = new HashMap<>();
    RecyclerView deviceRecyclerView;
    FeatureLabCardAdapter deviceListAdapter;
    /**
     * Devices currently listed; addDevice fills it from discovery or a QR scan, and it is cleared
     * when the fragment is hidden.
     */
    ArrayList<BluetoothWifiLabData> deviceList = new ArrayList<>();
    private WifiManagerWrapper.OnWifiChangerListener wifiChangedListener = new BluetoothWifiStateListener(this);
    private BluetoothStateReceiver bluetoothStateReceiver;
    // 说明文字中需要高亮并可点击的QQ号
    private static final String CONTACT_NUMBER = "1000000000";
    boolean connectedDialogShown = false;
    /**
     * Checked before an automatic Bluetooth connect; this class only ever assigns it false.
     */
    boolean isBluetoothConnecting = false;

    public static final String LOG_PREFIX = " BluetoothWifiFragment -> ";

    public static BluetoothWifiFragment newInstance() {
        Bundle args = new Bundle();
        BluetoothWifiFragment fragment = new BluetoothWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.logWarn("BluetoothWifiFragment onCreateView");
        View rootView = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.fragment_feature_lab_bluetooth_wifi, container, false);
        bindViews(rootView);

        // On a read failure the value stays "", so the map stays empty and no found device will
        // match.
        String bluetoothAddressStr = "";
        try {
            bluetoothAddressStr = Config.readConfig(BLUETOOTH_CONFIG_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logWarn(LOG_PREFIX + "获取已经配对的MNA蓝牙:" + bluetoothAddressStr);
        deviceConfigMap = new HashMap<>();
        // The whole stored value becomes a single record when it is non-empty.
        if (!TextUtils.isEmpty(bluetoothAddressStr)) {
            PipeRecord record = new PipeRecord(bluetoothAddressStr);
            deviceConfigMap.put(record.key, record);
        }
        Logger.logWarn(LOG_PREFIX + "获取已经配对的MNA蓝牙:" + deviceConfigMap.size());
        // Order matters: the map is filled before the receiver is registered and discovery starts,
        // because ACTION_FOUND handling ignores any address not in it.
        initBluetooth();
        initWifi();

        startBluetoothScan();

        return rootView;
    }

    /**
     * 注册控件
     */
    void bindViews(View view) {
        view.findViewById(R.id.feature_lab_scan_btn).setOnClickListener(new BluetoothSearchClickListener(this));
        deviceRecyclerView = (RecyclerView) view.findViewById(R.id.feature_lab_bluetooth_list);
        LinearLayoutManager tLayoutManager = new LinearLayoutManager(getContext());
        tLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceRecyclerView.setLayoutManager(tLayoutManager);
        deviceRecyclerView.setHasFixedSize(true);
        //设置适配器内容
        deviceListAdapter = new FeatureLabCardAdapter(getContext(), new ArrayList<>());
        deviceListAdapter.bindToRecyclerView(deviceRecyclerView);
        deviceListAdapter.setFirstOnly(false);
        deviceListAdapter.openLoadAnimation();
        deviceListAdapter.setOnItemClickListener(new DeviceItemClickListener(this));
        deviceListAdapter.setEmptyView(R.layout.fragment_feature_lab_list_empty);

        TextView carryU = (TextView) view.findViewById(R.id.carryu_spreminder_msg_tv);
        // The value has the form flag_message and is split on underscores: part 0 (default "1") is
        // the enable flag and part 1 (default empty) is the reminder text, so any further
        // underscore cuts the message short.
        String carryuConfig = Config.readConfig("enableBuyCarryu", "1_购买产品商家送王者礼包");
        String[] carryuParts = carryuConfig.split("_");
        boolean enableBuyCarryu = ConvertUtils.parseBoolean(ConvertUtils.getSafeValueFromArray(carryuParts, 0, "1"), false);
        String carryuMsg = ConvertUtils.getSafeValueFromArray(carryuParts, 1, "");
        if (carryuMsg.length() > 0) {
            carryU.setVisibility(View.VISIBLE);
            carryU.setText(carryuMsg);
        } else {
            carryU.setVisibility(View.GONE);
        }
        carryU.setOnClickListener(new ActionClickListener(this));
        TextView buyDevieLink = (TextView) view.findViewById(R.id.feature_lab_feature_content_device_link);
        ImageView carryUByAward = (ImageView) view.findViewById(R.id.carryu_buy_iv);
        // The flag overrides the visibility set just above: when it parses false the reminder
        // stays hidden even with a message, and when true it is shown even if the message is
        // empty; the link and image get listeners only in the enabled case.
        if (enableBuyCarryu) {
            carryUByAward.setVisibility(View.VISIBLE);
            carryU.setVisibility(View.VISIBLE);
            buyDevieLink.setOnClickListener(new SecondActionClickListener(this));
            carryUByAward.setOnClickListener(new ThirdActionClickListener(this));
        } else {
            carryUByAward.setVisibility(View.GONE);
            carryU.setVisibility(View.GONE);
        }

        TextView deviceDesc = (TextView) view.findViewById(R.id.feature_lab_feature_content_device_desc);
        String deviceDescStr = getString(R.string.feature_lab_special_instructions);
        SpannableStringBuilder style = new SpannableStringBuilder(deviceDescStr);
        // The contact number contains only digits, so it matches literally; every occurrence gets
        // a highlight colour and a click span.
        Pattern pattern = Pattern.compile(CONTACT_NUMBER);
        Matcher matcher = pattern.matcher(style);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            QqChatLinkSpan span = new QqChatLinkSpan(this);

            style.setSpan(new ForegroundColorSpan(
                    getResources().getColor(
                            R.color.anim_paint_color_highlight)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The text and movement method are set only inside the loop, so with no match the view
            // keeps its layout text; the movement method lets taps reach the click span.
            deviceDesc.setText(style);
            deviceDesc.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 跳转到web页面
     */
    final void openCarryuWebPage() {
        // The URL comes from config with a fixed default, and the click is reported after the page
        // is opened.
        String url = Config.readConfig("CarryUUrl", "http://www.vendor.example");
        MnaRouter.INSTANCE.openWebPage(url);
        MnaReportHelper.reportClickEventWithName("click_support_btw_device", "-1000");
    }

    private int permissionRequestCount = 0;
    public static final int REQUEST_PERMISSIONS_CODE = 11005;

    /**
     * Opens the scanner only when camera, storage and both location permissions are granted;
     * otherwise it requests all four again. Because the activity calls this method again from
     * onRequestPermissionsResult, each denial re-enters here.
     */
    public void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat
                .checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat
                .checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the activity, so its result reaches
            // BluetoothWifiActivity.onRequestPermissionsResult; after five requests the method
            // stops asking and reports the missing permissions instead.
            if (permissionRequestCount < 5) {
                // Android 6.0以上需要动态申请权限
                ActivityCompat.requestPermissions(this.getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_PERMISSIONS_CODE);
                permissionRequestCount++;
            } else {
                String notGrantedPermissions = "";
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    notGrantedPermissions = notGrantedPermissions + "相机、";
                }
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    notGrantedPermissions = notGrantedPermissions + "存储卡、";
                }
                // Location counts as missing only when neither fine nor coarse location is
                // granted.
                if (ActivityCompat
                        .checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat
                        .checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    notGrantedPermissions = notGrantedPermissions + "位置、";
                }
                // Each name ends with the 、 separator, which substring drops, so "相机、位置、" becomes
                // "相机、位置"; an empty string shows no message.
                if (notGrantedPermissions.length() > 1) {
                    String message = "请前往权限中心授权访问 " + notGrantedPermissions.substring(0, notGrantedPermissions.length() - 1) + " 权限后重试";
                    showMessage(message);
                }
            }

        } else {
            //如果权限都有了，就直接打开扫码页面：
            Intent intent = new Intent(this.getContext(), CaptureActivity.class);
            // 11002 is the request code that onActivityResult checks for the scan result.
            startActivityForResult(intent, 11002);
        }
    }

    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 2;
    /**
     * Request code for the system enable-Bluetooth dialog started by enableBluetooth.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This message appears only when the user accepted the enable dialog.
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode == Activity.RESULT_OK) {
                showMessage("蓝牙已开启，点击扫一扫重新连接加速设备");
            }

        } else if (requestCode == 11002 &&
                resultCode == Activity.RESULT_OK) {
            if (data == null) {
                Logger.logWarn("scan data null");
                return;
            }
            /**
             * 处理二维码扫描结果
             */
            String scanResult = data.getExtras().getString("qr_scan_result");
            // 扫码信息格式：name=设备名&bdaddr=蓝牙地址&ssid=Wi-Fi名称&key=Wi-Fi密码，或仅为蓝牙地址
            Logger.logWarn(LOG_PREFIX + "扫码结果:" + scanResult);
            String scanName = "";
            String scanBluetoothMac = "";
            String scanWifiSsid = "";
            String scanPassWord = "";
            // A result containing & is parsed as a query string by prefixing a dummy host so Uri
            // can read it; for example name=N&bdaddr=A&ssid=S&key=K yields those four values, and
            // an absent parameter comes back null. Without &, the whole text is taken as the
            // Bluetooth address.
            if (scanResult.contains("&")) {
                Uri scanInfo = Uri.parse("http://127.0.0.1?" + scanResult);
                if (scanInfo != null) {
                    scanName = scanInfo.getQueryParameter("name");
                    scanBluetoothMac = scanInfo.getQueryParameter("bdaddr");
                    //wifi
                    WifiManagerWrapper.Companion.getInstance().openWifi();
                    scanWifiSsid = scanInfo.getQueryParameter("ssid");
                    scanPassWord = scanInfo.getQueryParameter("key");
                    Logger.logWarn(LOG_PREFIX + "扫码Wi-Fi结果:bssid" + scanWifiSsid);
                }
            } else {
                scanBluetoothMac = scanResult;
            }

            Logger.logWarn(LOG_PREFIX + "扫码蓝牙结果:" + scanResult);
            showMessage("开始连接蓝牙Wi-Fi双通道加速设备");
            MnaReportHelper.reportClickEventWithName("click_lab_bt_qrcode_connect", "-1000");
            // These run for every successful scan, before the address check below.
            Config.writeConfig("btReportResult", "true", false);
            AppEventBus.getEventBus().post(new BluetoothConnectedEvent());
            // Only a valid address is connected: isBluetoothConnecting is cleared, a connect is
            // queued for 3000 ms later, and the device replaces the whole list.
            if (NetworkUtil.isValidMac(scanBluetoothMac)) {
                //如果扫码的蓝牙mac地址合法才根据二维码的mac地址进行连接
                isBluetoothConnecting = false;
                Logger.logWarn(LOG_PREFIX + "isConnectBluetooth：QR_CODE" + isBluetoothConnecting);
                connectBluetoothDelayed(scanName, scanBluetoothMac);
                BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(scanBluetoothMac);
                //将通道扫码到的蓝牙信息显示在列表中
                PipeRecord pr = new PipeRecord(scanName + "|" + bluetoothDevice.getAddress() + "|" + scanWifiSsid);
                BluetoothWifiLabData scannedDevice = new BluetoothWifiLabData(bluetoothDevice, pr);
                saveDevice(scannedDevice);
                deviceList.clear();
                Logger.logWarn("addDataToList tempInfo:" + scannedDevice.toString());
                addDevice(scannedDevice);

                refreshDeviceList();
            } else {
                showMessage("蓝牙连接失败");
            }
            // Wi-Fi is joined with the scanned password whether or not the Bluetooth address was
            // valid.
            if (!TextUtils.isEmpty(scanWifiSsid)) {
                WifiManagerWrapper.Companion.getInstance().connectWifi(scanWifiSsid, scanPassWord, 3);
            } else {
                showMessage("Wi-Fi连接失败");
            }
        }
    }

    /**
     * 保存已经配对的蓝牙内容
     */
    void saveDevice(BluetoothWifiLabData device) {
        // Persists the device as name|address|ssid. If the address is new, the map is cleared and
        // holds this record alone; if the address is already present, the map and its old record
        // are left unchanged.
        String str = device.getBtName() + "|" + device.getBtAddress() + "|" + device.getWifiSsid();
        Config.writeConfig(BLUETOOTH_CONFIG_KEY, str);
        PipeRecord record = new PipeRecord(str);
        if (!deviceConfigMap.containsKey(record.key)) {
            deviceConfigMap.clear();
            deviceConfigMap.put(record.key, record);
        }
    }

    void connectWifiNetwork(final int networkId) {
        // Hands a ConnectWifiTask for the network id, found from the configured SSID, to
        // ThreadManager.
        ThreadManager.getInstance().execute(new ConnectWifiTask(this, networkId));
    }

    final void connectBluetoothDelayed(final String blueName, final String blueAddr) {
        // QR scans and automatic discovery both connect through here, with a 3000 ms delay via
        // HandlerThreads.postReconnect.
        HandlerThreads.postReconnect(new ConnectBluetoothTask(this, blueAddr, blueName), 3000L);
    }

    /**
     * 状态监听，显示时开始扫描，隐藏时停止扫描
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startBluetoothScan();
        } else {
            // Hiding stops discovery and empties the list, so showing the fragment again rebuilds
            // the list from fresh ACTION_FOUND broadcasts.
            bluetoothHelper.cancelDiscovery();
            deviceList.clear();
            refreshDeviceList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void startBluetoothScan() {
        ThreadManager.getInstance().execute(new BluetoothScanRunnable(this));
    }


    final void refreshDeviceList() {
        // Posting to the RecyclerView runs the notify on the UI thread whichever thread calls
        // this.
        deviceRecyclerView.post(new NotifyDataChangedRunnable(this));
    }

    private void initBluetooth() {
        if (bluetoothHelper == null) {
            bluetoothHelper = BluetoothService.getInstance();
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothHelper.getAdapter();
        }
        // enableBluetooth needs an adapter, so it is skipped when the service returns none.
        if (bluetoothAdapter != null && bluetoothHelper != null) {
            enableBluetooth();
        }
        bluetoothHelper.setListener(new BluetoothConnectionListener(this));
        bluetoothHelper.setFdListener(new BluetoothFdListener(this));
        bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the context here and unregistered in onDestroy; it covers found devices,
        // discovery end, bond changes and adapter on/off.
        getContext().registerReceiver(bluetoothStateReceiver, intentFilter);
    }

    final void enableBluetooth() {
        //以下代码开启蓝牙
        if (!bluetoothAdapter.isEnabled()) {
            // Asks only when Bluetooth is off; the user's answer comes back to onActivityResult
            // with REQUEST_ENABLE_BLUETOOTH.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH);
        }
        isBluetoothConnecting = false;
        Logger.logWarn(LOG_PREFIX + "isConnectBluetooth：openBlueTooth" + isBluetoothConnecting);
    }

    private void addDevice(BluetoothWifiLabData btData) {
        deviceList.add(btData);
        // 增加上报信息
        DeviceReportInfo info = new DeviceReportInfo();
        info.setBtName(btData.getBtName());
        info.setBtAddress(btData.getBtAddress());
        // Every device added to the list is also reported by its name and address.
        ReportManager.reportDeviceInfo(info);
    }

    boolean bluetoothErrorShown = false;

    final void showBluetoothError() {
        // The flag lets the failure dialog appear at most once, and nothing in this file resets
        // it.
        if (bluetoothErrorShown) {
            Logger.logWarn(LOG_PREFIX + "showBluetoothError has showed");
            return;
        }
        bluetoothErrorShown = true;
        deviceRecyclerView.post(new BluetoothConnectFailDialogRunnable(this));
    }

    void showMessage(String message) {
        // Posted to the RecyclerView so the toast appears on the UI thread.
        deviceRecyclerView.post(new ToastMessageRunnable(this, message));
    }

    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Logger.logWarn(LOG_PREFIX + "onReceive：" + action);
            // When the adapter turns on, discovery restarts and isWifiConnecting is cleared, so
            // the next matching device can trigger connects again.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueToothStatus = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                Logger.logWarn("BluetoothAdapter close bluetooth switch:" + blueToothStatus);
                if (BluetoothAdapter.STATE_ON == blueToothStatus) {
                    startBluetoothScan();
                    isWifiConnecting = false;
                }

            } else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                // Get the bluetoothDevice object from the Intent
                BluetoothDevice bluetoothDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Logger.logWarn(LOG_PREFIX + "发现蓝牙：" + bluetoothDevice.getName() + "_" + bluetoothDevice.getAddress());
                // Only valid addresses already in deviceConfigMap are handled; every other found
                // device is ignored.
                if ((null != bluetoothDevice)
                        && NetworkUtil.isValidMac(bluetoothDevice.getAddress())
                        && deviceConfigMap
                        .containsKey(bluetoothDevice.getAddress())) {
                    // The device is fetched again from the adapter by address and paired with its
                    // saved record.
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(bluetoothDevice.getAddress());
                    BluetoothWifiLabData foundDevice = new BluetoothWifiLabData(bluetoothDevice, deviceConfigMap.get(bluetoothDevice.getAddress()));
                    // contains relies on BluetoothWifiLabData equality, so a device found twice is
                    // listed once.
                    if (deviceList.contains(foundDevice)) {
                        Logger.logWarn(LOG_PREFIX + "发现蓝牙（列表中）：" + foundDevice);
                    } else {
                        // 与当前已连接的设备相同时，同步其连接状态
                        if (foundDevice.isSameDevice(bluetoothHelper.getConnectedDevice())) {
                            foundDevice.setBtConnectedState(bluetoothHelper.getState());
                            Logger.logWarn(LOG_PREFIX + "首次发现蓝牙：" + foundDevice);
                        }
                        Logger.logWarn("addDataToList data:" + foundDevice.toString());
                        addDevice(foundDevice);
                    }
                    // Discovery stops at the first match.
                    bluetoothHelper.cancelDiscovery();
                    Logger.logWarn(LOG_PREFIX + "stopScanBltDevice");
                    // isWifiConnecting gates the whole auto-connect block, so after one match,
                    // later finds only refresh the list until Bluetooth is switched on again.
                    if (!isWifiConnecting) {
                        MnaReportHelper.reportClickEventWithName("click_lab_bt_auto_connect", "-1000");
                        Config.writeConfig("btReportResult", "true", false);
                        if (!isBluetoothConnecting) {
                            Logger.logWarn(LOG_PREFIX + "首次连接蓝牙：" + bluetoothDevice);
                            // A live connection whose address starts with this prefix counts as
                            // already connected and is only reported; otherwise a delayed connect
                            // is queued using the saved name from record.category.
                            if (bluetoothHelper.getConnectedDevice() != null && bluetoothHelper.getState() == BluetoothService.STATE_CONNECTED
                                    && bluetoothHelper.getConnectedDevice().getAddress().startsWith("88:12:4E")) {
                                // 已连接的是加速设备，只通过地址前缀判断
                                Logger.logWarn(LOG_PREFIX + "当前已经连接蓝牙：" + bluetoothHelper.getConnectedDevice());
                                ReportManager.reportConnectState(2, 3);
                            } else {
                                //当前无蓝牙连接，直接连接。
                                connectBluetoothDelayed(deviceConfigMap.get(bluetoothDevice.getAddress()).category, bluetoothDevice.getAddress());
                            }
                        }

                        // The saved record's value is the SSID, and it is joined by network id
                        // only if the phone already has a configuration for it.
                        String ssid = deviceConfigMap.get(bluetoothDevice.getAddress()).value;
                        if (!TextUtils.isEmpty(ssid)) {
                            WifiConfiguration wifiConfig = WifiManagerWrapper.Companion.getInstance().getConfiguredBySSID(ssid);
                            if (wifiConfig != null) {
                                connectWifiNetwork(wifiConfig.networkId);
                            }
                        }
                        // Set even when no SSID or configuration was found, so the auto-connect
                        // does not repeat until the flag is cleared.
                        isWifiConnecting = true;
                    }
                    refreshDeviceList();
                }
            }
        }

    }

    /**
     * wifi tag
     */
    private boolean isWifiConnecting = false;

    /**
     * Turns Wi-Fi on, starts a scan and installs the listener that onDestroy removes.
     */
    private void initWifi() {
        WifiManagerWrapper.Companion.getInstance().openWifi();
        WifiManagerWrapper.Companion.getInstance().startScan();
        WifiManagerWrapper.Companion.getInstance().setWifiChangedListener(wifiChangedListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logWarn("BluetoothWifiFragment onPause");
        boolean isWifiConnected = false;
        // 表示蓝牙连接成功
        boolean isBTConnected = false;
        // Once set, each flag stays true, so the two can come from different entries, such as one
        // with Wi-Fi state 0 and another with Bluetooth connected; the loop stops as soon as both
        // hold.
        for (BluetoothWifiLabData data : deviceList) {
            if (!isWifiConnected) {
                isWifiConnected = data.getWifiState() == 0;
            }
            if (!isBTConnected) {
                isBTConnected = data.getBtConnectedState() == BluetoothService.STATE_CONNECTED;
            }
            if (isBTConnected && isWifiConnected) {
                Logger.logWarn("BluetoothWifiFragment sIsBlueToothConnected");
                MnaReportHelper.reportClickEventWithName("wifi_bluetooth_connect_success", "-1000");
                // On success the static flag is set, and the cache records once that the mode has
                // been used.
                VpnStaticVariable.sIsBlueToothFirstConnected = true;
                if (!CacheUtils.getBoolean(getActivity(), "MnaApp", "has_used_bluetooth_mode", false)) {
                    CacheUtils.putBoolean(getActivity(), "MnaApp", "has_used_bluetooth_mode", true);
                }
                break;
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logWarn("BluetoothWifiFragment onStop");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logWarn("BluetoothWifiFragment onDestroy");
        // Undoes the registrations from initBluetooth and initWifi, so these services hold no
        // listener from this fragment after it is destroyed.
        if (bluetoothStateReceiver != null) {
            getContext().unregisterReceiver(bluetoothStateReceiver);
        }
        bluetoothHelper.cancelDiscovery();
        // 需要取消回调监听，避免内存泄漏
        bluetoothHelper.setListener(null);
        WifiManagerWrapper.Companion.getInstance().setWifiChangedListener(null);
        if (wifiChangedListener != null) {
            wifiChangedListener = null;
        }

    }

    /**
     * Returns null when the fragment has no activity; otherwise it shows a centred, wrap-content
     * dialog, sets the message after show, and returns the dialog so the caller can dismiss it.
     */
    Dialog showDisconnectDialog(String msg) {
        if (getActivity() == null) {
            return null;
        }
        Dialog diag = new Dialog(getActivity(),
                R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.wifi_disconnect_reminder_diag_layout,
                null);

        diag.setContentView(view);
        Window win = diag.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.main_menu_animStyle);
        win.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        diag.show();
        TextView subTitle = (TextView) diag
                .findViewById(R.id.wifi_disconnect_reminder_tv);

        subTitle.setText(msg);
        return diag;
    }

}
