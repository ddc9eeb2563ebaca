/*
 * Collects Wi-Fi and network readings for a network details screen: router name, gateway IP,
 * signal values, channel, shared terminal and AP counts, client and internal IPs, and traffic
 * speeds. initView starts a HandlerThread and posts RouterInfoRefreshTask on it.
 * updatePeriodRouterInfo gathers readings into the shared WifiScanState instance and hands the
 * screen update to the main thread through NetworkInfoUpdateTask. Shared terminal counts come from
 * a separate RouterInfoThread, started by the refresh button or when the gateway IP changes, which
 * posts SharedTerminalUpdateTask when done. onDestroy stops the handler thread.
 */
package com.tencent.mocmna.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.utils.device.DeviceUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.network.PingUtil;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mna.utils.others.PermissionUtils;
import com.tencent.mna.utils.performance.ProcInfoUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.vpn.ui.SignalLevelView;

import unnamed.R;
import unnamed.WifiScanState;

@Module(value = "networkinfo")
public class NetworkInfoActivity extends Activity implements View.OnClickListener {
    private static final String HINT_ROUTER_STATE = "当前非WiFi网络";
    private static final String HINT_GPS_PERMISSION = "请授予GPS权限并开启GPS";

    TextView mRouterNameTv;//路由器WIFI名称
    TextView mGateWayIpTv;//路由器网关IP
    TextView mSignalValTv;//信号值或者制式
    TextView mWifiSignalDescTv;//信号强度描述
    TextView mChannelTv;//信道号
    TextView mRouterModelTv;//路由器型号
    TextView mSharedTerminalNumTv;//共享设备数目
    TextView mSharedTerminalDescTv;//共享设备描述
    TextView mSharedChannelApNumTv;
    TextView mSharedChannelApDescTv;
    TextView mClientIpTv;//连接后IP
    TextView mInternalIpTv;//内网IP
    Button mRouterRefreshBtn;//刷新按钮
    SignalLevelView mSignalLevelView;
    ColorStateList mOldColors;
    /**
     * Gateway IP seen on the previous update; a new non-empty value that differs from it triggers
     * a shared terminal recount.
     */
    private String mLastGateWayIp;
    /**
     * Instance from WifiScanState.getInstance that both the handler thread and RouterInfoThread
     * write into.
     */
    WifiScanState mTerminalInfo;
    private RelativeLayout mRelativeLayoutWifiAddress;

    /**
     * Each is passed, along with the current time, to the ProcInfoUtil speed computations in
     * updatePeriodRouterInfo.
     */
    private ProcInfoUtil.TrafficInfo mDownloadTrafficInfo; //下行流量统计
    private ProcInfoUtil.TrafficInfo mUploadTrafficInfo;   //上行流量统计

    private final int PERIOD_UPDATE_INTERVAL = 15; //路由器参数更新间隔
    /**
     * Bound to the looper of RouterUpdateThread, so runnables posted here run off the main thread.
     */
    Handler mRouterHandler;
    private RotateAnimation mRotateAnimation;//定义动画
    private Thread mSharedTerminalNumUpdateThread;//子线程更新路由器设备数目
    private Runnable mRouterInfoPeriodUpdateRunnable = new RouterInfoRefreshTask(this); //路由器信息更新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.div_router_info);
        mRelativeLayoutWifiAddress = findViewById(R.id.wifi_address_layout);
        mRelativeLayoutWifiAddress.setOnClickListener(this);

        initView();

        // Requests fine location permission, tagged with request code 1.
        PermissionUtils.doSpecPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION
                , PermissionUtils.DESC_PERMISSION_ACCESS_FINE_LOCATION, 1);
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(this.getString(R.string.network_info));
        Button titleBack = (Button) findViewById(R.id.title_back);
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new NetworkInfoCloseListener(this));

        mTerminalInfo = WifiScanState.getInstance();



        mRouterNameTv = (TextView) findViewById(R.id.tv_router_name_router_info);
        mGateWayIpTv = (TextView) findViewById(R.id.tv_gateway_ip_router_info);
        mSignalValTv = (TextView) findViewById(R.id.tv_signal_val_router_info);
        mWifiSignalDescTv = (TextView) findViewById(R.id.tv_signal_desc_router_info);
        mRouterModelTv = (TextView) findViewById(R.id.tv_router_model_router_info);
        mSharedTerminalNumTv = (TextView) findViewById(R.id.tv_shared_terminal_num_router_info);
        mSharedTerminalDescTv = (TextView) findViewById(R.id.tv_shared_terminal_desc_router_info);
        mChannelTv = (TextView) findViewById(R.id.tv_channel_router_info);
        mSharedChannelApNumTv = (TextView) findViewById(R.id.tv_shared_channel_ap_num_router_info);
        mSharedChannelApDescTv = (TextView) findViewById(R.id.tv_shared_channel_ap_desc_router_info);
        mClientIpTv = (TextView) findViewById(R.id.tv_client_ip_router_info);
        mInternalIpTv = (TextView) findViewById(R.id.tv_internal_ip_router_info);
        mRouterRefreshBtn = (Button) findViewById(R.id.btn_refresh_router_info);
        mRouterRefreshBtn.setOnClickListener(this);

        mSignalLevelView = (SignalLevelView) findViewById(R.id.signal_view_router_info);
        mSignalLevelView.setSignalLevel(0);


        HandlerThread routerHandlerThread = new HandlerThread("RouterUpdateThread");
        routerHandlerThread.start();
        mRouterHandler = new Handler(routerHandlerThread.getLooper());
        // Baselines use the device-wide received and sent byte totals plus the current time, taken
        // before the first update is posted.
        mDownloadTrafficInfo = new ProcInfoUtil.TrafficInfo(TrafficStats.getTotalRxBytes(), System.currentTimeMillis());
        mUploadTrafficInfo = new ProcInfoUtil.TrafficInfo(TrafficStats.getTotalTxBytes(), System.currentTimeMillis());
        mRouterHandler.post(mRouterInfoPeriodUpdateRunnable);
        mOldColors = mRouterNameTv.getTextColors();


        // Spins the refresh button a full turn around its own center every 500 ms, repeating
        // without end.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);

    }


    @Override
    public void onClick(View view) {
        DisplayUtil.hideSoftInput(this);
        // A refresh spins the button and makes it unclickable before starting the count; nothing
        // in this method makes it clickable again.
        if (view.getId() == R.id.btn_refresh_router_info) {
            mRouterRefreshBtn.startAnimation(mRotateAnimation);
            mRouterRefreshBtn.setClickable(false);
            updateSharedTerminalNum();
        } else if (view.getId() == R.id.wifi_address_layout) {
            // Opens the system Wi-Fi settings. Any exception from startActivity, such as no screen
            // handling the action, falls back to a toast asking the user to go there manually.
            try {
               startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            } catch (Exception e) {
                Toast.makeText(this, "请在系统设置中进行设置", Toast.LENGTH_SHORT).show();
            }

        }

    }

    private void updateSharedTerminalNum() {
        // At most one count runs at a time. A new RouterInfoThread is started only when none
        // exists or the last one has finished, so taps or gateway changes during a count are
        // dropped.
        if (mSharedTerminalNumUpdateThread == null || !mSharedTerminalNumUpdateThread.isAlive()) {
            mSharedTerminalNumUpdateThread = new RouterInfoThread();
            try {
                mSharedTerminalNumUpdateThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新路由器信息
     */
    final void updatePeriodRouterInfo() {
        // Readings go into the WifiScanState setters as follows: gateway IP through setBssid,
        // signal level plus one through setChannel, Wi-Fi and mobile signal through setRssi and
        // setMemoryLoad, and download and upload speeds through setPacketLoss and setLatency.
        mTerminalInfo.setBssid(PingUtil.getGatewayIp(this));
        // Any double quotes in the SSID are removed before it is stored.
        mTerminalInfo.setSsid(WifiManagerWrapper.Companion.getInstance().getSSID().replace("\"", ""));
        mTerminalInfo.setChannel(WifiManagerWrapper.Companion.getInstance().getSignalLevel() + 1); //还要再+1
        mTerminalInfo.setRssi(PingUtil.getWifiSignalValue(this));
        mTerminalInfo.setMemoryLoad(PingUtil.getMobileSignalValue(this));
        ProcInfoUtil.computeDownloadSpeed(mDownloadTrafficInfo, System.currentTimeMillis());
        mTerminalInfo.setPacketLoss(mDownloadTrafficInfo.getNetWorkSpeed());
        ProcInfoUtil.computeUploadSpeed(mUploadTrafficInfo, System.currentTimeMillis());
        mTerminalInfo.setLatency(mUploadTrafficInfo.getNetWorkSpeed());
        // The Wi-Fi signal string is split on underscores, so 3_5 gives cpuLoad 3 and apCount 5.
        // With fewer than two parts both are 0, and a non-numeric part makes parseInt throw.
        String  [] signalParts = WifiUtil.getWifiSignal(this).split("_");
        if (signalParts.length >= 2) {
            mTerminalInfo.setCpuLoad(Integer.parseInt(signalParts[0]));
            mTerminalInfo.setApCount(Integer.parseInt(signalParts[1]));
        } else {
            mTerminalInfo.setCpuLoad(0);
            mTerminalInfo.setApCount(0);
        }

        // The client IP is only refreshed for 2G, 3G and 4G; for any other type the
        // previous value stays. getNetType is queried up to three times here.
        if (WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()) == NetworkUtil.NET_TYPE_4G || WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()) == NetworkUtil.NET_TYPE_3G || WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()) == NetworkUtil.NET_TYPE_2G) {
            mTerminalInfo.setMacAddress(DeviceUtils.getIPAddress(NetworkInfoActivity.this));
        }
        // The internal IP is refreshed on every update, whatever the network type.
        mTerminalInfo.setIpAddress(DeviceUtils.getInternalIp());
        // View changes are handed to the main thread through NetworkInfoUpdateTask.
        runOnUiThread(new NetworkInfoUpdateTask(this));
        //如果Bssid发生变化同时不为空，则更新共享终端数目
        if (mTerminalInfo.getBssid() != null && !mTerminalInfo.getBssid().isEmpty() && !mTerminalInfo.getBssid().equals(mLastGateWayIp)) {
            updateSharedTerminalNum();
        }
        //记录此次IP
        mLastGateWayIp = mTerminalInfo.getBssid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending runs are removed before the looper quits, which ends RouterUpdateThread.
        mRouterHandler.removeCallbacks(mRouterInfoPeriodUpdateRunnable);
        mRouterHandler.getLooper().quit();
    }

    /**
     * Fetches router info for the application, writes the terminal count and a fixed bluetooth
     * name into the shared WifiScanState, then posts SharedTerminalUpdateTask to the main thread.
     */
    class RouterInfoThread extends Thread {
        final NetworkInfoActivity activity = NetworkInfoActivity.this;

        @Override
        public void run() {
            NetworkInfoActivity activity = NetworkInfoActivity.this;
            if (activity == null) {
                return;
            }
            Application app = activity.getApplication();
            WifiUtil.RouterInfo routerInfo = WifiUtil.getRouterInfo(app);
            //更新共享设备数目
            mTerminalInfo.setTerminalCount(routerInfo.terminals);
            mTerminalInfo.setBluetoothName("unknown(0)");
            activity.runOnUiThread(new SharedTerminalUpdateTask(this, app));

        }

    }
}
