/*
 * Drives a dual Wi-Fi setup screen. When its view is built, it checks connectivity and two
 * device-support tests, then shows either a step-by-step settings and status panel or a guide with
 * a grid of supported devices. updateWifiStatus does the core work: it resets three status ints,
 * checks whether the primary network is Wi-Fi, asks vendor helpers whether the dual Wi-Fi switch
 * is on, and treats a valid IPv4 address on the wlan1 interface as a live secondary link, then
 * recolors the step labels and buttons to match. That refresh runs at the end of initView, on
 * every onResume, when a REQUEST_CODE_SETTINGS result returns, and on main-thread
 * NetworkChangeEvent posts whose network or data type changed. The start button's look is finally
 * set by VpnStaticVariable.sIsAcc, and its blinking goes through the shared blinkAnimation field
 * so that stopBlink can cancel what startBlink began.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mars.xlog.Log;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.vpn.ui.SwitchButton;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DataEntry;
import unnamed.Logger;
import unnamed.NetworkChangeEvent;
import unnamed.R;

/**
 * Registered on the app event bus from onCreate until onDestroy, a span that covers the fragment's
 * whole life rather than its view's. The view fields below are filled only once initView has run,
 * and click handling is delegated to separate listener classes that each receive this fragment.
 */
public class DualWifiFragment extends SwipeBackFragment {
    /**
     * Tag for the xlog Log.i calls in this class; the Logger calls use their own formatting and
     * don't pass it.
     */
    public static final String TAG = " DualWifiFragment";
    /**
     * Only this request code makes onActivityResult refresh the status. The result code is never
     * checked, so a settings screen the user backs out of still triggers a refresh. It is
     * package-private, so classes in this package can start activities with it.
     */
    static final int REQUEST_CODE_SETTINGS = 100;
    /**
     * The three status fields hold only this value or STATE_ENABLED. STATE_DISABLED is
     * package-private while STATE_ENABLED is private, so code outside this class can name only the
     * disabled value.
     */
    static final int STATE_DISABLED = 0;
    private static final int STATE_ENABLED = 1;


    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;
    private TextView step4Text;

    private TextView mainWifiNameText;
    private TextView auxWifiNameText;
    private TextView mainWifiStatusText;
    private TextView auxWifiStatusText;
    private TextView switchStatusText;
    private TextView dualWifiStateText;
    private TextView deviceDescText;
    private ImageView wifiReminderIcon;
    private TextView step1Button;
    private TextView step2Button;
    private TextView step3Button;
    private TextView step4Button;
    private TextView startAccButton;
    private RelativeLayout contentLayout;
    private LinearLayout settingContainer;
    private LinearLayout deviceLayout;
    private RelativeLayout auxWifiLayout;
    private RelativeLayout step4Layout;
    private LinearLayout settingLayout;
    private LinearLayout guideLayout;
    private LinearLayout statusLayout;
    private LinearLayout supportDeviceLayout;
    private ScrollView supportDeviceScroll;
    RecyclerView deviceRecyclerView;
    /**
     * Primary Wi-Fi, dual switch and secondary Wi-Fi states as last computed by updateWifiStatus,
     * which resets all three to STATE_DISABLED before each pass. They are package-private, so
     * other classes in this package can read them.
     */
    int mainWifiStatus = STATE_DISABLED;
    int switchStatus = STATE_DISABLED;
    int auxWifiStatus = STATE_DISABLED;
    /**
     * The last animation created by startBlink. stopBlink cancels this one instance, and each new
     * startBlink call replaces it.
     */
    private Animation blinkAnimation;

    /**
     * Forced on in initView; when both support tests pass it is then disabled, so the user can't
     * turn it off.
     */
    SwitchButton featureSwitch;

    /**
     * 生成Fragment
     */
    public static DualWifiFragment newInstance() {

        Bundle args = new Bundle();
        DualWifiFragment fragment = new DualWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEventBus.getEventBus().register(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.logWarn("DualWifiFragment onPause");
    }

    @Override
    public void onResume() {
        // Refreshes on every return to the foreground, which picks up switch or Wi-Fi changes made
        // in system settings. The first resume after initView repeats the refresh initView already
        // did.
        super.onResume();
        updateWifiStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is only logged; the request code alone decides whether the status is
        // refreshed.
        Logger.logVerbose("user select result:" + resultCode + "," + "request:" + requestCode);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            updateWifiStatus();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.logWarn("DualWifiFragment onCreateView");
        LayoutInflater newInflater = LayoutInflater.from(getActivity());
        View view = newInflater.inflate(R.layout.fragment_feature_lab_dualwifi, container, false);

        initView(view);

        return view;
    }

    /**
     * Binds views and click listeners first, then decides which panels to show. The offline check
     * returns before the support tests, before the switch listener is attached and before the
     * first status refresh, so in that case the refresh in onResume is the first one.
     */
    void initView(View root) {
        featureSwitch = root.findViewById(R.id.ll_switch_feature_lab_feature);
        contentLayout = root.findViewById(R.id.feature_lab_feature_content_rl_dualwifi);
        deviceLayout = root.findViewById(R.id.feature_lab_feature_content_device_ll);
        settingContainer = root.findViewById(R.id.feature_lab_feature_setting_ll);
        deviceDescText = root.findViewById(R.id.feature_lab_feature_content_device_desc_dualwifi);
        settingLayout = root.findViewById(R.id.feature_lab_feature_content_setting_dualwifi);
        guideLayout = root.findViewById(R.id.feature_lab_feature_content_guide_dualwifi_tv0);
        step2Text = root.findViewById(R.id.feature_lab_feature_content_guide_dualwifi_tv2);
        step3Text = root.findViewById(R.id.feature_lab_feature_content_guide_dualwifi_tv3);
        step4Text = root.findViewById(R.id.feature_lab_feature_content_guide_dualwifi_tv4);

        supportDeviceLayout = root.findViewById(R.id.feature_lab_feature_support_device_ll);
        supportDeviceScroll= root.findViewById(R.id.feature_lab_feature_support_device_sl);
        deviceRecyclerView = root.findViewById(R.id.device_list);

        statusLayout = root.findViewById(R.id.feature_lab_feature_content_setting_dualwifi_status);
        startAccButton = root.findViewById(R.id.feature_lab_dualwifi_start_acc);
        mainWifiNameText = root.findViewById(R.id.feature_lab_feature_wifi_status_name0);
        auxWifiNameText = root.findViewById(R.id.feature_lab_feature_wifi_status_name1);
        switchStatusText = root.findViewById(R.id.feature_lab_feature_content_setting_dualwifi_switch);
        dualWifiStateText = root.findViewById(R.id.feature_lab_dual_wifi_state_string);
        auxWifiLayout = root.findViewById(R.id.feature_lab_feature_Rl_auxwifi);
        step4Layout = root.findViewById(R.id.feature_lab_feature_Rl_strp4);
        wifiReminderIcon = root.findViewById(R.id.feature_lab_feature_wifi_reminder_iv);
        // Each click listener receives this fragment, which gives it access to the package-visible
        // status fields and methods such as showReminderDialog.
        wifiReminderIcon.setOnClickListener(new PermissionClickListener(this));
        startAccButton.setOnClickListener(new DualWifiStartClickListener(this));

        mainWifiStatusText = root.findViewById(R.id.feature_lab_feature_content_setting_wifi_status);
        auxWifiStatusText = root.findViewById(R.id.feature_lab_feature_content_setting_auxwifi_status);
        step1Button = root.findViewById(R.id.feature_lab_feature_dual_settings_setp1);
        step1Button.setOnClickListener(new WifiSettingsClickListener(this));
        step2Button = root.findViewById(R.id.feature_lab_feature_dual_settings_setp2);
        step2Button.setOnClickListener(new SwitchWifiClickListener(this));
        step3Button = root.findViewById(R.id.feature_lab_feature_dual_settings_setp3);
        // setFlags replaces every paint flag with the underline flag alone, so the next call has
        // to switch anti-aliasing back on. Swapping the two lines would leave the underlined text
        // aliased.
        step3Button.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        step3Button.getPaint().setAntiAlias(true);
        step3Button.setOnClickListener(new SettingGuideClickListener(this));
        step4Button = root.findViewById(R.id.feature_lab_feature_dual_settings_setp4);
        step4Button.setOnClickListener(new MinorWifiClickListener(this));

        // Read through the application context, so the result doesn't depend on the activity.
        // DeviceInfo decides from this int whether the device is offline.
        final int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        // With no network, every content panel and the device list are hidden and a long toast is
        // shown. The switch keeps its layout default and gets no change listener.
        if (DeviceInfo.isNetWorkOffline(netType)) {
            Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_LONG).show();
            contentLayout.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.GONE);
            settingContainer.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            supportDeviceScroll.setVisibility(View.GONE);
            return;
        }

        // These are two separate tests: the first takes no context, the second inspects the phone
        // through the activity. The settings and status panels appear only when both pass.
        boolean isManufacturerSupportForCloud = VendorUtils.isManufacturerDualWifiSupport();
        boolean isPhoneSupport = VendorUtils.isDualWifiSupported(getActivity());
        // setChecked runs before the change listener is attached at the end of initView, so this
        // forced state never reaches DualWifiSwitchListener. As a result, status below is always
        // true.
        featureSwitch.setChecked(true);
        boolean status = featureSwitch.isChecked();
        // The two middle values are logged as the literal true, not computed.
        Logger.logDebug("initView isSupportForCloud = :" + isManufacturerSupportForCloud +
                ",isSupport = " + true +
                ",isSupportForCloudForWhite = " + true +
                ",isSupportForPhone = " + isPhoneSupport
                + "; status = " + status);

        // There are three outcomes. If both tests pass, the settings and status panels show; if
        // the first passes but the second fails, or if the first fails, the guide and
        // supported-device list show. The last two lay the screen out identically.
        if (isManufacturerSupportForCloud) {
            if (isPhoneSupport) {
                contentLayout.setVisibility(View.GONE);
                settingContainer.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                deviceLayout.setVisibility(View.GONE);
                deviceDescText.setText("支持");
                supportDeviceScroll.setVisibility(View.GONE);
                guideLayout.setVisibility(View.GONE);
                // Because status is always true here, a phone that passes both tests always ends
                // up with a checked switch that can't be toggled.
                if (status)
                    featureSwitch.setEnabled(false);
            } else {
                contentLayout.setVisibility(View.GONE);
                settingContainer.setVisibility(View.GONE);
                settingLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                deviceLayout.setVisibility(View.GONE);
                deviceDescText.setText("不支持");
                guideLayout.setVisibility(View.VISIBLE);
                supportDeviceScroll.setVisibility(View.VISIBLE);
                // The scroll view ends up visible exactly when the list has at least one entry.
                // For null or an empty list it is hidden here and not re-shown; for a list of
                // three names it is hidden here and shown again below. loadDeviceList is called
                // either way, and setupDeviceRecycler skips a null or empty converted list.
                List<String> deviceList = VendorUtils.getManufacturerDualWifiWihteListDevices();
                if(deviceList ==null || deviceList.size()<=0){
                    supportDeviceScroll.setVisibility(View.GONE);
                }
                loadDeviceList(supportDeviceLayout,deviceList);
                if (deviceList != null && deviceList.size() > 0) {
                    supportDeviceScroll.setVisibility(View.VISIBLE);
                }
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            settingContainer.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.GONE);
            deviceDescText.setText("不支持");
            guideLayout.setVisibility(View.VISIBLE);
            supportDeviceScroll.setVisibility(View.VISIBLE);
            // Same list handling as in the branch above, for devices that fail the first support
            // test.
            List<String> deviceList = VendorUtils.getManufacturerDualWifiWihteListDevices();
            if(deviceList ==null || deviceList.size()<=0){
                supportDeviceScroll.setVisibility(View.GONE);
            }
            loadDeviceList(supportDeviceLayout,deviceList);
            if (deviceList != null && deviceList.size() > 0) {
                supportDeviceScroll.setVisibility(View.VISIBLE);
            }
        }
        // Attached only after the forced setChecked, so only later changes reach this listener.
        featureSwitch.setOnCheckedChangeListener(new DualWifiSwitchListener(this));
        // First status pass for this view. It reads the views bound above, so it has to stay after
        // the findViewById calls.
        updateWifiStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logWarn("DualWifiFragment onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logWarn("DualWifiFragment onDestroy");
        // Matches the register call in onCreate. Without it, the bus would keep a reference to
        // this fragment and deliver NetworkChangeEvent to it after destruction.
        AppEventBus.getEventBus().unregister(this);
    }
    /**
     * The parent is only forwarded for its null check. The devices go into the deviceRecyclerView
     * field, not into parent.
     */
    private void loadDeviceList(LinearLayout parent, final List<String> whiteList) {
        // Converts the raw names into DataEntry items. In DeviceListAdapter, each entry's id
        // becomes the shown name and its title picks the logo.
        List<DataEntry> appItems = VendorUtils.getManufacturerDualWifiDeviceInfoWihteList(whiteList);
        setupDeviceRecycler(parent, appItems);
    }

    /**
     * Returns without touching the recycler when the parent or the items are missing or empty, so
     * in that case the recycler gets no adapter. Otherwise it lays the items out two per row, with
     * a spacing value of 12 both ways and a transparent divider color, edges included.
     */
    private void setupDeviceRecycler(LinearLayout viewParent, List<DataEntry> appItems) {
        if ((viewParent == null) || (appItems == null) || appItems.isEmpty()) {
            return;
        }

        GridLayoutManager appListLayout = new GridLayoutManager(getActivity(), 2);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration.Builder(getActivity())
                .setVerticalSpacing(12.0F)
                .setHorizontalSpacing(12.0F)
                .setColorRes(R.color.transparent)
                .setIncludeEdge(true)
                .build();
        deviceRecyclerView.addItemDecoration(itemDecoration);
        deviceRecyclerView.setLayoutManager(appListLayout);
        // Tells RecyclerView that adapter content changes don't alter the recycler's own size, so
        // item changes don't force a relayout of the parent.
        deviceRecyclerView.setHasFixedSize(true);
        DeviceListAdapter adapter = new DeviceListAdapter();
        // The items are filled before setAdapter because setItems doesn't notify the adapter. The
        // first getItemCount call therefore already sees the full list.
        adapter.setItems(appItems);
        deviceRecyclerView.setAdapter(adapter);
    }

    private void addBrandDeviceView(LinearLayout parent, String brandName,final  List<String> whiteList){
        if(parent == null || brandName==null || whiteList== null || whiteList.size()<=0){
            return;
        }
        View view = LayoutInflater.from(MnaContext.INSTANCE.getApplicationContext()).inflate(R.layout.device_list_layout, null);
        ImageView logo = view.findViewById(R.id.brand_logo);
        if(brandName.equalsIgnoreCase("OPPO")){
            logo.setImageDrawable(getActivity().getDrawable(R.drawable.brand_oppo));
        }else if(brandName.equalsIgnoreCase("vivo")){
            logo.setImageDrawable(getActivity().getDrawable(R.drawable.brand_vivo));
        }else if(brandName.equalsIgnoreCase("huawei")){
            logo.setImageDrawable(getActivity().getDrawable(R.drawable.brand_huawei));
        }else if(brandName.equalsIgnoreCase("xiaomi")){
            logo.setImageDrawable(getActivity().getDrawable(R.drawable.brand_xiaomi));
        }else if(brandName.equalsIgnoreCase("samsung")){
            logo.setImageDrawable(getActivity().getDrawable(R.drawable.brand_sumsung));
        }else if(brandName.equalsIgnoreCase("asus")){
            logo.setImageDrawable(getActivity().getDrawable(R.drawable.brand_asus));
        }else{
            return;
        }
        RecyclerView deviceList = view.findViewById(R.id.device_list);
        GridLayoutManager appListLayout = new GridLayoutManager(getActivity(), 3);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration.Builder(getActivity())
                .setVerticalSpacing(0.0F)
                .setHorizontalSpacing(0.0F)
                .setColorRes(R.color.transparent)
                .setIncludeEdge(true)
                .build();
        deviceList.addItemDecoration(itemDecoration);
        deviceList.setLayoutManager(appListLayout);
        deviceList.setHasFixedSize(true);
        DeviceNameAdapter adapter = new DeviceNameAdapter(this,R.layout.device_list_item,whiteList);
        deviceList.setAdapter(adapter);
        if (parent != null)
            parent.addView(view);

    }

    /**
     * Builds and shows a centered, wrap-content dialog with the reminder layout and puts message
     * into its text view. It returns null when the fragment has no activity, otherwise the dialog
     * already showing, so the caller can dismiss it or attach listeners.
     */
    Dialog showReminderDialog(String message) {
        if (getActivity() == null) {
            return null;
        }
        Dialog locationOpenDialog = new Dialog(getActivity(), R.style.DialogTheme);
        View dialog = View.inflate(getActivity(), R.layout.wifi_disconnect_reminder_diag_layout, null);
        locationOpenDialog.setContentView(dialog);
        Window window = locationOpenDialog.getWindow();

        // Gravity, the animation style and the wrap-content size are set on the window before
        // show, so the dialog opens with them from the start.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animStyle);

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        locationOpenDialog.show();

        // The text view is found through the dialog's content set above; setting its text after
        // show still updates the visible dialog.
        TextView textView = locationOpenDialog.findViewById(R.id.wifi_disconnect_reminder_tv);
        textView.setText(message);
        return locationOpenDialog;
    }

    private void showDisconnectDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        final Dialog locationOpenDialog = new Dialog(getActivity(), R.style.DialogTheme);
        View dialog = View.inflate(getActivity(), R.layout.wifi_disconnect_reminder_diag_layout, null);
        locationOpenDialog.setContentView(dialog);
        Window window = locationOpenDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animStyle);

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        locationOpenDialog.show();

        TextView textView = locationOpenDialog.findViewById(R.id.wifi_disconnect_reminder_tv);
        textView.setText(message);
        textView.setOnClickListener(new LocationPermissionClickListener(this, locationOpenDialog));
        locationOpenDialog.setOnCancelListener(new DualWifiCancelListener(this));
    }

    private void updateWifiStatus() {
        // Resetting first means a branch that assigns only some of the fields still leaves the
        // others at STATE_DISABLED rather than at the previous pass's value.
        mainWifiStatus = STATE_DISABLED;
        switchStatus = STATE_DISABLED;
        auxWifiStatus = STATE_DISABLED;
        final int curNetType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        Logger.logDebug("setDualWifiStatus curNetType:" + curNetType);
        // On Wi-Fi, four cases follow, picked by model checks in a fixed order, so a device
        // matching more than one group takes the first match. Off Wi-Fi, the final else resets
        // everything.
        if (DeviceInfo.isWiFiNetWork(curNetType)) {
            mainWifiStatusText.setText("已连接");
            mainWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_connect_color));
            step2Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
            step1Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
            step1Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_unenabled_bg));

            // Android wraps a decodable SSID in double quotes, which are stripped here. When the
            // platform withholds the name, it reports "<unknown ssid>", for example without
            // location access. In that case the reminder icon is shown and the main name label
            // keeps its previous text.
            final String connectSsid = WifiUtil.getWifiSSID(MnaContext.INSTANCE.getApplicationContext()).replace("\"", "");
            if (connectSsid != null && connectSsid.equalsIgnoreCase("<unknown ssid>")) {
                wifiReminderIcon.setVisibility(View.VISIBLE);
            } else {
                wifiReminderIcon.setVisibility(View.GONE);
                mainWifiNameText.setText("主WIFI:" + connectSsid);
            }
            // The main Wi-Fi counts as enabled whenever the network type is Wi-Fi, even if its
            // SSID is hidden.
            mainWifiStatus = STATE_ENABLED;
            // Both vendor states are read even if only one model check matched. Because of the OR,
            // either switch being on counts as the dual switch being on.
            if (VendorUtils.isModelSurportDualWifiForVivo() || VendorUtils.isModelSurportDualWifiForMeizu()) {
                final boolean isWifiDualEnabledForVivo = VendorUtils.getDualWifiEnabledStateForVivo(getActivity());
                final boolean isWifiDualEnabledForMeizu = VendorUtils.getDualWifiEnabledStateForMeizu(getActivity());
                if (isWifiDualEnabledForVivo || isWifiDualEnabledForMeizu) {
                    Logger.logDebug("WifiEnabledStateForVivo  true:");
                    switchStatusText.setText("已开启");
                    switchStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_connect_color));
                    step3Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                    step2Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                    step2Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_unenabled_bg));
                    switchStatus = STATE_ENABLED;

                    // A valid IPv4 address on wlan1 is taken as the sign that the secondary link
                    // is up; the switch state on its own is not enough.
                    final String ip = NetworkUtil.getWlan1Ip();
                    Logger.logDebug("isAuxWifiEnabled wlan1Ip = " + ip);
                    if (IpUtils.isValidIpv4Address(ip)) {
                        String ssidString = "";
                        // The SSID source is picked by which switch is on together with its
                        // matching model check. If neither pairing holds, or the WifiInfo is null,
                        // the label shows the prefix with an empty name.
                        if (isWifiDualEnabledForVivo && VendorUtils.isModelSurportDualWifiForVivo()) {
                            WifiInfo wifiInfo = VendorUtils.getAuxWifiConnectionInfoForVivo(getActivity());
                            if (wifiInfo != null) {
                                ssidString = wifiInfo.getSSID();
                                if (ssidString != null) {
                                    ssidString = ssidString.replace("\"", "");
                                }
                            }
                        } else if (isWifiDualEnabledForMeizu && VendorUtils.isModelSurportDualWifiForMeizu()) {
                            WifiInfo wifiInfo = VendorUtils.getAuxWifiConnectionInfoForMeizu(getActivity());
                            if (wifiInfo != null) {
                                ssidString = wifiInfo.getSSID();
                                if (ssidString != null) {
                                    ssidString = ssidString.replace("\"", "");
                                }
                            }
                        }
                        // Only in this connected case do the secondary row and step 4 turn
                        // complete and dualWifiStateText become visible.
                        auxWifiStatusText.setText("已连接");
                        auxWifiNameText.setText("副WIFI:" + ssidString);
                        auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_connect_color));
                        step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                        step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                        step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_unenabled_bg));
                        dualWifiStateText.setVisibility(View.VISIBLE);
                        // While acceleration is off, the button gets the enabled look and starts
                        // blinking. While it is on, the block at the end of the method sets the
                        // button instead.
                        if (!VpnStaticVariable.sIsAcc) {
                            startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_bg));
                            startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_start_color));
                            startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                            startBlink(startAccButton);
                        }
                        auxWifiStatus = STATE_ENABLED;
                    } else {
                        // The switch is on but wlan1 has no usable address, so the secondary row
                        // and step 4 go back to pending and any running blink is cancelled.
                        Logger.logDebug("ifiEnabledStateForVivo  nor ip");
                        auxWifiStatusText.setText("未连接");
                        auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                        step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                        step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                        step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                        dualWifiStateText.setVisibility(View.GONE);
                        if (!VpnStaticVariable.sIsAcc) {
                            startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_dualwifi_unenabled_bg));
                            startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                            startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                            stopBlink();
                        }
                        auxWifiStatus = STATE_DISABLED;
                    }
                } else {
                    // The switch is off, so the switch label, the secondary row and steps 2 to 4
                    // revert to pending. The secondary name label keeps its previous text.
                    Logger.logDebug("WifiEnabledStateForVivo  false ");
                    auxWifiStatusText.setText("未连接");
                    auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                    switchStatusText.setText("已关闭");
                    switchStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                    step3Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step2Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step2Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                    step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                    dualWifiStateText.setVisibility(View.GONE);
                    if (!VpnStaticVariable.sIsAcc) {
                        startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_dualwifi_unenabled_bg));
                        startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                        startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                        stopBlink();
                    }
                    switchStatus = STATE_DISABLED;
                }
            } else if (VendorUtils.isModelSurportForXiaomi() || VendorUtils.isModelSurportForBlackShark()) {
                // Same structure as the first pair, except that each vendor supplies a helper
                // returning the SSID string directly instead of a WifiInfo.
                final boolean isWifiDualEnabledForXiaomi = VendorUtils.getDualWifiEnabledStateForXiaomo(getActivity());
                final boolean isWifiDualEnabledForBlackshark = VendorUtils.getDualWifiEnabledStateForBlackshark(getActivity());
                if (isWifiDualEnabledForXiaomi || isWifiDualEnabledForBlackshark) {
                    Logger.logDebug("WifiEnabledStateForxiaomi  true:");
                    switchStatusText.setText("已开启");
                    switchStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_connect_color));
                    step3Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                    step2Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                    step2Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_unenabled_bg));
                    switchStatus = STATE_ENABLED;

                    final String ip = NetworkUtil.getWlan1Ip();
                    Logger.logDebug("isAuxWifiEnabled wlan1Ip = " + ip);
                    if (IpUtils.isValidIpv4Address(ip)) {
                        String ssidString = "";
                        // If both switches report on, the first member's SSID helper wins.
                        if (isWifiDualEnabledForXiaomi) {
                            ssidString = VendorUtils.getDualWifiSsidForXiaomi(getActivity());
                        } else if (isWifiDualEnabledForBlackshark) {
                            ssidString = VendorUtils.getAuxWifiSsidForBlackshark(getActivity());
                        }

                        // A null SSID from either helper skips the quote stripping and is
                        // concatenated as-is, so the label reads the prefix followed by the text
                        // null.
                        if (ssidString != null) {
                            ssidString = ssidString.replace("\"", "");
                        }
                        auxWifiStatusText.setText("已连接");
                        auxWifiNameText.setText("副WIFI:" + ssidString);
                        auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_connect_color));
                        step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                        step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                        step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_unenabled_bg));
                        dualWifiStateText.setVisibility(View.VISIBLE);
                        if (!VpnStaticVariable.sIsAcc) {
                            startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_bg));
                            startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_start_color));
                            startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                            startBlink(startAccButton);
                        }
                        switchStatus = STATE_ENABLED;
                        auxWifiStatus = STATE_ENABLED;
                    } else {
                        Logger.logDebug("WifiEnabledStateForxiaomi  not ip");
                        auxWifiStatusText.setText("未连接");
                        auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                        step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                        step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                        step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                        dualWifiStateText.setVisibility(View.GONE);
                        if (!VpnStaticVariable.sIsAcc) {
                            startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_dualwifi_unenabled_bg));
                            startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                            startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                            stopBlink();
                        }
                        switchStatus = STATE_ENABLED;
                        auxWifiStatus = STATE_DISABLED;
                    }
                } else {
                    Logger.logDebug("WifiEnabledStateForxiaomi  false:");
                    auxWifiStatusText.setText("未连接");
                    auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                    switchStatusText.setText("已关闭");
                    switchStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                    step3Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step2Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step2Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                    step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                    dualWifiStateText.setVisibility(View.GONE);
                    if (!VpnStaticVariable.sIsAcc) {
                        startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_dualwifi_unenabled_bg));
                        startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                        startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                        stopBlink();
                    }
                    switchStatus = STATE_DISABLED;
                }
            } else if (VendorUtils.isModelSurportDualWifiForOppo()) {

                // This group hides the secondary row and step 4. No other branch makes them
                // visible again, so they stay hidden for the life of this view.
                auxWifiLayout.setVisibility(View.GONE);
                step4Layout.setVisibility(View.GONE);
                final boolean isWifiDualEnabledForoppo = VendorUtils.getDualWifiEnabledStateForOppo(getActivity());

                if (isWifiDualEnabledForoppo) {
                    Logger.logDebug("WifiEnabledStateForoppo  true:");
                    switchStatusText.setText("已开启");
                    switchStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_connect_color));
                    step3Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                    step2Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                    step2Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_unenabled_bg));
                    switchStatus = STATE_ENABLED;

                    final String ip = NetworkUtil.getWlan1Ip();
                    Logger.logDebug("isAuxWifiEnabled wlan1Ip = " + ip);
                    // The test is inverted compared with the other groups: the missing-address
                    // case comes first here.
                    if (!IpUtils.isValidIpv4Address(ip)) {
                        Logger.logDebug("getDualWifiEnabledStateForOppo  not ip");
                        auxWifiStatusText.setText("未连接");
                        auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                        step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                        step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                        step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                        dualWifiStateText.setVisibility(View.GONE);
                        if (!VpnStaticVariable.sIsAcc) {
                            startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_dualwifi_unenabled_bg));
                            startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                            startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                            stopBlink();
                        }
                        auxWifiStatus = STATE_ENABLED;
                    } else {
                        String ssidString = VendorUtils.getDualWifiSsidForXiaomi(getActivity());
                        if (ssidString != null) {
                            ssidString = ssidString.replace("\"", "");
                        }
                        auxWifiStatusText.setText("已连接");
                        auxWifiNameText.setText("副WIFI:" + ssidString);
                        auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_connect_color));
                        step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                        step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_color));
                        step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_unenabled_bg));
                        dualWifiStateText.setVisibility(View.VISIBLE);
                        auxWifiStatus = STATE_ENABLED;
                    }
                    // Runs after both address cases. The start button therefore gets the enabled
                    // look and blinks whenever this switch is on and acceleration is off,
                    // including right after the missing-address block above cancelled the blink.
                    if (!VpnStaticVariable.sIsAcc) {
                        startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_bg));
                        startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_start_color));
                        startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                        startBlink(startAccButton);
                    }
                } else {
                    // The switch is off, giving the same pending look as in the other groups. Both
                    // the switch and secondary fields are set explicitly here.
                    Logger.logDebug("WifiEnabledStateForoppo  false:");
                    auxWifiStatusText.setText("未连接");
                    auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                    switchStatusText.setText("已关闭");
                    switchStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                    step3Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step2Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step2Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                    step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                    step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                    if (!VpnStaticVariable.sIsAcc) {
                        startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_dualwifi_unenabled_bg));
                        startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                        startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                        stopBlink();
                    }
                    switchStatus = STATE_DISABLED;
                    auxWifiStatus = STATE_DISABLED;
                }
            } else {
                // For devices in none of the groups, the secondary name resets to the bare prefix
                // and steps 2 to 4 show as pending. The switch status label is left as it was.
                Logger.logDebug("other phone");
                auxWifiNameText.setText("副WIFI:");
                auxWifiStatusText.setText("未连接");
                auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                step3Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                step2Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                step2Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
                step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
                dualWifiStateText.setVisibility(View.GONE);
                if (!VpnStaticVariable.sIsAcc) {
                    startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_dualwifi_unenabled_bg));
                    startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                    startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                    stopBlink();
                }
                switchStatus = STATE_ENABLED;
                auxWifiStatus = STATE_DISABLED;
            }
        } else {
            // Not on Wi-Fi: every label, including both name labels, returns to its disconnected
            // text, and every step returns to pending.
            Logger.logDebug("Wifi is not avaibale:");
            switchStatusText.setText("已关闭");
            switchStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
            step3Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
            step2Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
            step2Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
            mainWifiNameText.setText("主WIFI:");
            mainWifiStatusText.setText("未连接");
            mainWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
            step1Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
            step1Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
            step2Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
            auxWifiNameText.setText("副WIFI:");
            auxWifiStatusText.setText("未连接");
            auxWifiStatusText.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
            step4Text.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
            step4Button.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_step_default_color));
            step4Button.setBackground(getActivity().getResources().getDrawable(R.drawable.dual_wifi_guide_tv_bg));
            dualWifiStateText.setVisibility(View.GONE);
            if (!VpnStaticVariable.sIsAcc) {
                startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_dualwifi_unenabled_bg));
                startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_disconnect_color));
                startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_acc_init));
                stopBlink();
            }
            mainWifiStatus = STATE_DISABLED;
            switchStatus = STATE_DISABLED;
            auxWifiStatus = STATE_DISABLED;
        }

        // Runs last, so while acceleration is on the button always shows the accelerating text on
        // the enabled background without blinking, whichever branch ran above.
        if (VpnStaticVariable.sIsAcc) {
            startAccButton.setBackground(getActivity().getResources().getDrawable(R.drawable.feature_lab_btn_bg));
            startAccButton.setTextColor(getActivity().getResources().getColor(R.color.wifi_dual_start_color));
            startAccButton.setText(getActivity().getResources().getString(R.string.duan_wifi_start_accing));
            stopBlink();
        }
        // Logs the final three states together with the network type read at the start of this
        // pass.
        Log.i(TAG, "DualWifiFragment setDualWifiStatus mMajorWifiConncetStatus :" + mainWifiStatus + ",mSwitchiConncetStatus:" + switchStatus + ",mMinorWifiConncetStatus:" + auxWifiStatus + ",curNetType:" + curNetType);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkChange(NetworkChangeEvent netChangeEvent) {
        Log.i(TAG, "DualWifiFragment networkChange preNet:" + netChangeEvent.lastNetType + ",curNet:" + netChangeEvent.netType + ",preDtType:" + netChangeEvent.lastDtType + ",curDtType:" + netChangeEvent.dtType);
        if ((netChangeEvent.lastNetType != netChangeEvent.netType) || (netChangeEvent.lastDtType != netChangeEvent.dtType)) {
            updateWifiStatus();
        }
    }

    /**
     * Fades the view from full opacity to 30% over 1000 ms and back, looping forever, so one full
     * pulse takes 2 seconds. Each call creates a new animation and stores it in blinkAnimation,
     * and startAnimation replaces any animation already on the view.
     */
    private void startBlink(View view) {
        if (view == null) {
            return;
        }
        blinkAnimation = new AlphaAnimation(1.0f, 0.3f);
        blinkAnimation.setDuration(1000);//设置动画持续时间
        blinkAnimation.setInterpolator(new LinearInterpolator());
        blinkAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(blinkAnimation);
    }

    /**
     * Cancels only the animation held in blinkAnimation. It does nothing when no blink was ever
     * started or the stored animation has already ended, and it leaves the field set afterwards.
     */
    private void stopBlink() {
        if (blinkAnimation == null) {
            Log.i(TAG, "DualWifiFragment stopBlink null == alphaAnimation");
            return;
        }
        if (blinkAnimation.hasEnded()) {
            // 判断当前动画的状态。
            Log.i(TAG, "DualWifiFragment stopBlink alphaAnimation.hasEnded()");
            return;
        }
        Log.i(TAG, "DualWifiFragment stopBlink");
        blinkAnimation.cancel();
    }

    /**
     * An inner, non-static class, so it can use the fragment's activity to inflate rows and load
     * logos. It owns its item list, which is filled only through setItems.
     */
    class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

        private List<DataEntry> items = new ArrayList<>();
        private Context context;

        @Override
        public DeviceViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Inflates each row with parent supplying layout params but without attaching it,
            // since RecyclerView adds rows itself.
            return new DeviceViewHolder(
                    LayoutInflater.from(getActivity())
                            .inflate(R.layout.device_list_item, parent, false));
        }


        @Override
        public void onBindViewHolder(final DeviceViewHolder holder, final int position) {
            // A null entry returns early, leaving the recycled holder showing whatever it held
            // before.
            if ((items == null) || (items.get(position) == null)) {
                return;
            }
            // The entry's id is shown as the name. Its title, compared case-insensitively, chooses
            // the logo, and two of the titles share one drawable.
            holder.nameText.setText(items.get(position).id);
            if ("OPPO".equalsIgnoreCase(items.get(position).title) ) {
                holder.logoImage.setImageDrawable(getActivity().getDrawable(R.drawable.brand_oppo));
            } else if ("vivo".equalsIgnoreCase(items.get(position).title) ) {
                holder.logoImage.setImageDrawable(getActivity().getDrawable(R.drawable.brand_vivo));
            } else if ("huawei".equalsIgnoreCase(items.get(position).title) ) {
                holder.logoImage.setImageDrawable(getActivity().getDrawable(R.drawable.brand_huawei));
            } else if ("xiaomi".equalsIgnoreCase(items.get(position).title) || "redmi".equalsIgnoreCase(items.get(position).title)) {
                holder.logoImage.setImageDrawable(getActivity().getDrawable(R.drawable.brand_xiaomi));
            } else if ("samsung".equalsIgnoreCase(items.get(position).title) ) {
                holder.logoImage.setImageDrawable(getActivity().getDrawable(R.drawable.brand_sumsung));
            } else if ("asus".equalsIgnoreCase(items.get(position).title) ) {
                holder.logoImage.setImageDrawable(getActivity().getDrawable(R.drawable.brand_asus));
            } else {
                // Unknown titles clear the logo, so a recycled holder doesn't keep another row's
                // logo.
                holder.logoImage.setImageDrawable(null);
                return;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * update data set
         *
         * @param appList device entries
         */
        public void setItems(List<DataEntry> appList) {
            if (appList != null) {
                items.clear();
                items.addAll(appList);
            }
        }

        /**
         * Caches the name and logo views once per row, so binding doesn't search the row's views
         * on every bind.
         */
        class DeviceViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            ImageView logoImage;


            public DeviceViewHolder(final View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.device_name);
                logoImage = itemView.findViewById(R.id.brand_logo);
            }
        }
    }

}
