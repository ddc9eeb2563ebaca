/*
 * Shows a dialog of six connection-mode rows and draws each row as selected, optional or greyed
 * out. The look comes from three inputs: the network type, a selected mode code and a flag for the
 * Bluetooth row. Callers set these with chained setters and then call show(). onCreate binds the
 * views, refreshes them and attaches one click listener per row. Each refresh first decides which
 * rows are visible from device and config checks, then picks every row's state from a table for
 * the current network. Clicks reach the public listener field, which is read at click time.
 */
package com.tencent.vpn.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.Logger;
import unnamed.R;

public class ModeSelectDialog extends Dialog {
    private Context context;

    /**
     * Public so the per-row click listener classes can read it when a row is tapped; null means
     * taps do nothing.
     */
    public ModeSelectListener listener;
    /**
     * Mode code; refreshView handles 0, 1, 2, 5, 11 and 14, and any other value leaves every row's
     * state unchanged.
     */
    private int selectedMode;
    /**
     * Compared against NetworkUtil constants and DeviceInfo checks in refreshView; it stays at the
     * int default until a setter runs.
     */
    private int networkType;
    /**
     * Defaults to false, which hides the Bluetooth row and its divider until setSplitVisible(true)
     * is called before a refresh.
     */
    private boolean splitVisible;

    /**
     * All view fields stay null until bindViews runs in onCreate, so no method that touches them
     * may run before the dialog is created.
     */
    private TextView dualModeChooseTv;
    private TextView savingFlowModeChooseTv;
    private TextView baseVipModeChooseTv;
    private TextView bluetoothWifiModeTitle;
    private TextView bluetoothWifiModeDetail;
    private TextView dualWifiModeDetail;
    private ImageView dualWifiModeIcon;

    /**
     * Row containers are the click targets; the set*Mode methods switch their clickable flag to
     * enable or block taps.
     */
    private RelativeLayout baseVipModeRl;
    private RelativeLayout savingFlowModeRl;
    private RelativeLayout dualModeRl;
    /**
     * Overlay images: blue over the selected row, grey over an unavailable row, hidden on an
     * optional row.
     */
    private ImageView baseVipModeMasker;
    private ImageView savingFlowModeMasker;
    private ImageView dualModeMasker;

    private ImageView baseVipModeIcon;
    private TextView baseVipModeTitle;
    private ImageView savingFlowModeIcon;
    private TextView savingFlowModeTitle;
    private ImageView dualModeIcon;
    private TextView dualModeTitle;

    private TextView dualModeDetail;
    private TextView savingFlowModeDetail;

    private View modeSplitView;

    private RelativeLayout bluetoothWifiModeRl;
    private TextView bluetoothWifiModeChooseTv;
    private ImageView bluetoothWifiModeMasker;
    private ImageView bluetoothWifiModeIcon;

    private RelativeLayout dualWifiModeRl;
    private TextView dualWifiModeChooseTv;
    private TextView dualWifiModeTitle;
    private ImageView dualWifiModeMasker;
    private TextView dualWifiModeSetting;
    private View dualWifiModeSplitView;

    private RelativeLayout ethWifiModeRl;
    private TextView ethWifiModeChooseTv;
    private ImageView ethWifiModeMasker;
    private ImageView ethWifiModeIcon;
    private TextView ethWifiModeTitle;
    private View ethWifiModeSplitView;

    /**
     * Keeps the given context for string lookup and the dual-Wi-Fi support check; text colors are
     * read through the application context instead.
     */
    public ModeSelectDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before refreshView dereferences them, which is why bindViews comes
        // first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mode_select_dialog_layout);

        // A tap outside the dialog cancels it without firing any mode callback.
        setCanceledOnTouchOutside(true);

        bindViews();
        refreshView();
        // setOnClickListener also marks each row clickable, undoing the greyed-out state that
        // refreshView just set; the refresh in show(), which runs after onCreate, applies it
        // again.
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Each listener keeps a reference to this dialog and reads its listener field only when
        // clicked.
        baseVipModeRl.setOnClickListener(new BaseVipModeClickListener(this));
        savingFlowModeRl.setOnClickListener(new SavingFlowModeClickListener(this));
        dualModeRl.setOnClickListener(new DualModeClickListener(this));
        bluetoothWifiModeRl.setOnClickListener(new BluetoothWifiModeClickListener(this));
        dualWifiModeRl.setOnClickListener(new DualWifiModeClickListener(this));
        ethWifiModeRl.setOnClickListener(new EthWifiModeClickListener(this));
    }

    //刷新ui
    private void refreshView() {
        // Row visibility and row state are set independently. A row can be given the optional or
        // selected look while hidden, so the visible list may show no selected row at all.
        try {
            Logger.logWarn("refreshView networkType:" + networkType + ",mode:" + selectedMode);

            // The flag moves the divider and the Bluetooth row together, so one never shows
            // without the other.
            if (splitVisible) {
                modeSplitView.setVisibility(View.VISIBLE);
                bluetoothWifiModeRl.setVisibility(View.VISIBLE);
            } else {
                modeSplitView.setVisibility(View.GONE);
                bluetoothWifiModeRl.setVisibility(View.GONE);
            }

            //获取是否支持双wifi
            boolean isSupportForCloud = VendorUtils.isManufacturerDualWifiSupport();
            boolean isSupportForCloudForWhite = VendorUtils.isManufacturerDualWifiWihteListSupport();
            boolean isSupport = true;
            boolean isSupportForPhone = VendorUtils.isDualWifiSupported(context);
            // True unless DeviceInfo reports this network type as offline.
            boolean isWifiSupport = !DeviceInfo.isNetWorkOffline(networkType);
            Logger.logDebug("refreshView networkType isSupportForCloud = :" + isSupportForCloud + ",isSupport = " + isSupport + ",isSupportForCloudForWhite = " + isSupportForCloudForWhite + ",isSupportForPhone = " + isSupportForPhone);

            // The dual-Wi-Fi row and its divider show only when the vendor switch, the phone check
            // and the online check all pass; failing any one hides both.
            if (isSupportForCloud && isWifiSupport && isSupport && isSupportForPhone) {
                dualWifiModeRl.setVisibility(View.VISIBLE);
                dualWifiModeSplitView.setVisibility(View.VISIBLE);
            } else {
                dualWifiModeRl.setVisibility(View.GONE);
                dualWifiModeSplitView.setVisibility(View.GONE);
            }

            //获取是否支持以太网
            boolean isSupportEth = Config.isSwitchEnabled("key_show_mode_select_ui",false);
            // The Ethernet row's visibility follows this config switch, read on every refresh, and
            // not the network type. With the switch off, an Ethernet network still runs the
            // Ethernet branch below, but on a hidden row.
            if (isSupportEth){
                ethWifiModeRl.setVisibility(View.VISIBLE);
                ethWifiModeSplitView.setVisibility(View.VISIBLE);
            }else {
                ethWifiModeRl.setVisibility(View.GONE);
                ethWifiModeSplitView.setVisibility(View.GONE);
            }

            // Branches are tried in order: Wi-Fi and no network first, then mobile, then
            // Ethernet. Each branch sets all six rows, with exactly one of them selected. A type
            // that matches no branch, or a selectedMode other than 0, 1, 2, 5, 11 or 14, changes
            // no row state, so rows keep what the last refresh or the layout gave them.
            if (networkType == NetworkUtil.NET_TYPE_WIFI ||
                    networkType == NetworkUtil.NET_TYPE_NONE) { //WIFI
                // On Wi-Fi or no network, the dual, saving-flow, Bluetooth and dual-Wi-Fi rows are
                // always optional or selected. The base and Ethernet rows are greyed unless
                // selected. Mode 1, for example, gives dual selected, three green-badged rows, and
                // base and Ethernet grey and unclickable.
                if (selectedMode == 1) {
                    setBaseVipMode(false, false);
                    setDualMode(true, true);
                    setSavingFlowMode(true, false);
                    setBluetoothWifiMode(true, false);
                    setDualWifiMode(true, false);
                    setEthWifiMode(false, false);

                } else if (selectedMode == 2) {
                    setBaseVipMode(false, false);
                    setDualMode(true, false);
                    setSavingFlowMode(true, true);
                    setBluetoothWifiMode(true, false);
                    setDualWifiMode(true, false);
                    setEthWifiMode(false, false);

                } else if (selectedMode == 0) {
                    // Mode 0 is the only case on Wi-Fi where the base row is not greyed.
                    setBaseVipMode(true, true);
                    setDualMode(true, false);
                    setSavingFlowMode(true, false);
                    setBluetoothWifiMode(true, false);
                    setDualWifiMode(true, false);
                    setEthWifiMode(false, false);

                } else if (selectedMode == 5) {
                    setBaseVipMode(false, false);
                    setDualMode(true, false);
                    setSavingFlowMode(true, false);
                    // Selected regardless of splitVisible; if the Bluetooth row is hidden, the
                    // user sees no selected row.
                    setBluetoothWifiMode(true, true);
                    setDualWifiMode(true, false);
                    setEthWifiMode(false, false);
                } else if (selectedMode == 11) {
                    setBaseVipMode(false, false);
                    setDualMode(true, false);
                    setSavingFlowMode(true, false);
                    setBluetoothWifiMode(true, false);
                    // Marked selected even if the dual-Wi-Fi support checks above hid the row.
                    setDualWifiMode(true, true);
                    setEthWifiMode(false, false);
                } else if (selectedMode == 14){
                    setBaseVipMode(false, false);
                    setDualMode(true, false);
                    setSavingFlowMode(true, false);
                    setBluetoothWifiMode(true, false);
                    setDualWifiMode(true, false);
                    // Mode 14 is the only Wi-Fi case where the Ethernet row is not greyed.
                    setEthWifiMode(true, true);
                }

            } else if (DeviceInfo.isMobileNetWork(networkType)) { //4G
                // On a mobile network, only the base row is optional in every case; each other row
                // is grey unless it is the selected one.
                if (selectedMode == 1) {
                    setBaseVipMode(true, false);
                    setDualMode(true, true);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(false, false);
                    setEthWifiMode(false, false);
                } else if (selectedMode == 2) {
                    // Unlike the Wi-Fi table, the dual row is greyed here: mode 2 on mobile gives
                    // saving-flow selected, base optional and the other four rows unclickable.
                    setBaseVipMode(true, false);
                    setDualMode(false, false);
                    setSavingFlowMode(true, true);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(false, false);
                    setEthWifiMode(false, false);
                } else if (selectedMode == 0) {
                    // With base selected on mobile, no row carries the optional badge.
                    setBaseVipMode(true, true);
                    setDualMode(false, false);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(false, false);
                    setEthWifiMode(false, false);
                } else if (selectedMode == 5) {
                    setBaseVipMode(true, false);
                    setDualMode(false, false);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(true, true);
                    setDualWifiMode(false, false);
                    setEthWifiMode(false, false);
                } else if(selectedMode == 11) {
                    setBaseVipMode(true, false);
                    setDualMode(false, false);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(true, true);
                    setEthWifiMode(false, false);
                }else if (selectedMode == 14){
                    // The Ethernet row can show as selected on mobile when mode is 14, even though
                    // it is not otherwise offered there.
                    setBaseVipMode(true, false);
                    setDualMode(false, false);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(false, false);
                    setEthWifiMode(true, true);
                }
            } else if (NetworkUtil.isEtherNet(networkType)){ //以太网
                // On Ethernet, the Ethernet row is always optional or selected, and the base row
                // is greyed unless mode is 0. The other rows are grey unless selected. Mode 5, for
                // example, gives Bluetooth selected, Ethernet optional and the rest grey.
                if (selectedMode == 1) {
                    setBaseVipMode(false, false);
                    setDualMode(true, true);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(false, false);
                    setEthWifiMode(true,false);
                } else if (selectedMode == 2) {
                    setBaseVipMode(false, false);
                    setDualMode(false, false);
                    setSavingFlowMode(true, true);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(false, false);
                    setEthWifiMode(true,false);
                } else if (selectedMode == 0) {
                    // Mode 0 here gives two tappable rows: base selected and Ethernet optional.
                    setBaseVipMode(true, true);
                    setDualMode(false, false);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(false, false);
                    setEthWifiMode(true,false);
                } else if (selectedMode == 5) {
                    setBaseVipMode(false, false);
                    setDualMode(false, false);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(true, true);
                    setDualWifiMode(false, false);
                    setEthWifiMode(true,false);
                } else if(selectedMode == 11) {
                    setBaseVipMode(false, false);
                    setDualMode(false, false);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(true, true);
                    setEthWifiMode(true,false);
                }else if (selectedMode == 14){
                    setBaseVipMode(false, false);
                    setDualMode(false, false);
                    setSavingFlowMode(false, false);
                    setBluetoothWifiMode(false, false);
                    setDualWifiMode(false, false);
                    // The only Ethernet case where no row other than Ethernet is tappable.
                    setEthWifiMode(true, true);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws one of three states: selected, optional when not selected and isOptional is true, or
     * greyed out. isOptional is ignored when isSelected is true, so (false, true) and (true, true)
     * give the same result. This row has no detail label, unlike the saving-flow, dual, dual-Wi-Fi
     * and Bluetooth rows.
     */
    public void setBaseVipMode(boolean isOptional, boolean isSelected) {
        if (isSelected) {
            // The selected row stays clickable, so tapping the mode already in use still fires its
            // callback.
            baseVipModeRl.setClickable(true);
            baseVipModeChooseTv.setVisibility(View.VISIBLE);
            baseVipModeChooseTv.setBackgroundResource(R.mipmap.mode_in_use);

            // The masker image is swapped as well as shown, because the same ImageView carries the
            // grey image in the greyed-out state.
            baseVipModeMasker.setImageResource(R.mipmap.blue_masker);
            baseVipModeMasker.setVisibility(View.VISIBLE);

            baseVipModeIcon.setImageResource(R.mipmap.base_vip_mode_light);
            // Colors are resolved through the MnaContext application context on every call.
            baseVipModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.white));
        } else {
            //当前未选中
            if (isOptional) {
                // The optional state hides the masker, so the row shows uncovered with only the
                // green badge.
                baseVipModeRl.setClickable(true);
                baseVipModeChooseTv.setBackgroundResource(R.mipmap.mode_optional_green);
                baseVipModeChooseTv.setVisibility(View.VISIBLE);
                baseVipModeMasker.setVisibility(View.GONE);
            } else {
                // Not clickable, so taps on a greyed row do not reach the listener attached in
                // bindClickListeners.
                baseVipModeRl.setClickable(false);
                baseVipModeChooseTv.setVisibility(View.GONE);
                baseVipModeMasker.setImageResource(R.mipmap.grey_masker);
                baseVipModeMasker.setVisibility(View.VISIBLE);
            }
            // Icon and title are reset in both unselected states, so a row that loses selection
            // drops its light icon and white title.
            baseVipModeIcon.setImageResource(R.mipmap.base_vip_mode);
            baseVipModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.mode_name_color));
        }
    }

    /**
     * Same three-state logic as setBaseVipMode, plus a detail label: grey when selected, green
     * otherwise.
     */
    public void setSavingFlowMode(boolean isOptional, boolean isSelected) {
        if (isSelected) {
            //当前选中
            savingFlowModeRl.setClickable(true);
            savingFlowModeChooseTv.setVisibility(View.VISIBLE);
            savingFlowModeChooseTv.setBackgroundResource(R.mipmap.mode_in_use);

            savingFlowModeMasker.setImageResource(R.mipmap.blue_masker);
            savingFlowModeMasker.setVisibility(View.VISIBLE);

            savingFlowModeIcon.setImageResource(R.mipmap.saving_flow_mode_light);
            savingFlowModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.white));
            // The detail label turns grey on the selected row, against the blue masker.
            savingFlowModeDetail.setBackgroundResource(R.drawable.mode_detail_grey_shape);
            savingFlowModeDetail.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources()
                            .getColor(R.color.mode_detail_grey_color));
        } else {
            //当前未选中
            if (isOptional) {
                savingFlowModeRl.setClickable(true);
                savingFlowModeChooseTv.setBackgroundResource(R.mipmap.mode_optional_green);
                savingFlowModeChooseTv.setVisibility(View.VISIBLE);
                savingFlowModeMasker.setVisibility(View.GONE);
            } else {
                savingFlowModeRl.setClickable(false);
                savingFlowModeChooseTv.setVisibility(View.GONE);
                savingFlowModeMasker.setImageResource(R.mipmap.grey_masker);
                savingFlowModeMasker.setVisibility(View.VISIBLE);
            }

            savingFlowModeIcon.setImageResource(R.mipmap.saving_flow_mode);
            savingFlowModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.mode_name_color));
            // Both unselected states share the green detail style; only the badge and masker tell
            // optional from greyed.
            savingFlowModeDetail.setBackgroundResource(R.drawable.mode_detail_green_shape);
            savingFlowModeDetail.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources()
                            .getColor(R.color.mode_detail_green_color));
        }
    }

    /**
     * Same three-state logic; the detail label is grey when selected and yellow in both unselected
     * states.
     */
    public void setDualMode(boolean isOptional, boolean isSelected) {
        if (isSelected) {
            //当前选中
            dualModeRl.setClickable(true);
            dualModeChooseTv.setVisibility(View.VISIBLE);
            dualModeChooseTv.setBackgroundResource(R.mipmap.mode_in_use);

            dualModeMasker.setImageResource(R.mipmap.blue_masker);
            dualModeMasker.setVisibility(View.VISIBLE);

            dualModeIcon.setImageResource(R.mipmap.dual_mode_light);
            dualModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.white));
            dualModeDetail.setBackgroundResource(R.drawable.mode_detail_grey_shape);
            dualModeDetail.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources()
                            .getColor(R.color.mode_detail_grey_color));
        } else {
            //当前未选中
            if (isOptional) {
                dualModeRl.setClickable(true);
                dualModeChooseTv.setBackgroundResource(R.mipmap.mode_optional_green);
                dualModeChooseTv.setVisibility(View.VISIBLE);
                dualModeMasker.setVisibility(View.GONE);
            } else {
                dualModeRl.setClickable(false);
                dualModeChooseTv.setVisibility(View.GONE);
                dualModeMasker.setImageResource(R.mipmap.grey_masker);
                dualModeMasker.setVisibility(View.VISIBLE);
            }
            dualModeIcon.setImageResource(R.mipmap.dual_mode);
            dualModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.mode_name_color));
            // The yellow detail style is applied even when the row is greyed out and unclickable.
            dualModeDetail.setBackgroundResource(R.drawable.mode_detail_yellow_shape);
            dualModeDetail.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources()
                            .getColor(R.color.mode_detail_yellow_color));
        }
    }

    /**
     * Same three-state logic, but the icon resource is identical in both branches, so only the
     * masker, title and detail colors mark selection.
     */
    public void setDualWifiMode(boolean isOptional, boolean isSelected) {
        if (isSelected) {
            //当前选中
            dualWifiModeRl.setClickable(true);
            dualWifiModeChooseTv.setVisibility(View.VISIBLE);
            dualWifiModeChooseTv.setBackgroundResource(R.mipmap.mode_in_use);

            dualWifiModeMasker.setImageResource(R.mipmap.blue_masker);
            dualWifiModeMasker.setVisibility(View.VISIBLE);

            dualWifiModeIcon.setImageResource(R.mipmap.dualwifi);
            dualWifiModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.white));
            dualWifiModeDetail.setBackgroundResource(R.drawable.mode_detail_grey_shape);
            dualWifiModeDetail.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources()
                            .getColor(R.color.mode_detail_grey_color));
        } else {
            //当前未选中
            if (isOptional) {
                dualWifiModeRl.setClickable(true);
                dualWifiModeChooseTv.setBackgroundResource(R.mipmap.mode_optional_green);
                dualWifiModeChooseTv.setVisibility(View.VISIBLE);
                dualWifiModeMasker.setVisibility(View.GONE);
            } else {
                dualWifiModeRl.setClickable(false);
                dualWifiModeChooseTv.setVisibility(View.GONE);
                dualWifiModeMasker.setImageResource(R.mipmap.grey_masker);
                dualWifiModeMasker.setVisibility(View.VISIBLE);
            }
            dualWifiModeIcon.setImageResource(R.mipmap.dualwifi);
            dualWifiModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.mode_name_color));
            // The unselected detail uses its own dual-Wi-Fi shape and step color rather than the
            // shared detail colors.
            dualWifiModeDetail.setBackgroundResource(R.drawable.mode_detail_dualwifi_shape);
            dualWifiModeDetail.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources()
                            .getColor(R.color.wifi_dual_step_default_color));
        }
    }

    /**
     * Same three-state logic; the detail label is grey when selected and blue in both unselected
     * states.
     */
    public void setBluetoothWifiMode(boolean isOptional, boolean isSelected) {
        if (isSelected) {
            //当前选中
            bluetoothWifiModeRl.setClickable(true);
            // Here the badge background is set before it is made visible; the order does not
            // change the result.
            bluetoothWifiModeChooseTv.setBackgroundResource(R.mipmap.mode_in_use);
            bluetoothWifiModeChooseTv.setVisibility(View.VISIBLE);

            bluetoothWifiModeMasker.setImageResource(R.mipmap.blue_masker);
            bluetoothWifiModeMasker.setVisibility(View.VISIBLE);

            bluetoothWifiModeIcon.setImageResource(R.mipmap.bluetooth_wifi_mode_light);
            bluetoothWifiModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.white));
            bluetoothWifiModeDetail.setBackgroundResource(R.drawable.mode_detail_grey_shape);
            bluetoothWifiModeDetail.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources()
                            .getColor(R.color.mode_detail_grey_color));
        } else {
            //当前未选中
            if (isOptional) {
                bluetoothWifiModeRl.setClickable(true);
                bluetoothWifiModeChooseTv.setBackgroundResource(R.mipmap.mode_optional_green);
                bluetoothWifiModeChooseTv.setVisibility(View.VISIBLE);
                bluetoothWifiModeMasker.setVisibility(View.GONE);
            } else {
                bluetoothWifiModeRl.setClickable(false);
                bluetoothWifiModeChooseTv.setVisibility(View.GONE);
                bluetoothWifiModeMasker.setImageResource(R.mipmap.grey_masker);
                bluetoothWifiModeMasker.setVisibility(View.VISIBLE);
            }

            bluetoothWifiModeIcon.setImageResource(R.mipmap.bluetooth_wifi_mode);
            bluetoothWifiModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.mode_name_color));
            bluetoothWifiModeDetail.setBackgroundResource(R.drawable.mode_detail_blue_shape);
            bluetoothWifiModeDetail.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources()
                            .getColor(R.color.mode_detail_blue_color));
        }
    }

    /**
     * Same three-state logic as setBaseVipMode, with no detail label to restyle.
     */
    public void setEthWifiMode(boolean isOptional, boolean isSelected){
        if (isSelected) {
            //当前选中
            ethWifiModeRl.setClickable(true);
            ethWifiModeChooseTv.setVisibility(View.VISIBLE);
            ethWifiModeChooseTv.setBackgroundResource(R.mipmap.mode_in_use);

            ethWifiModeMasker.setImageResource(R.mipmap.blue_masker);
            ethWifiModeMasker.setVisibility(View.VISIBLE);

            ethWifiModeIcon.setImageResource(R.mipmap.ethwifi_mode_light);
            ethWifiModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.white));
        } else {
            //当前未选中
            if (isOptional) {
                ethWifiModeRl.setClickable(true);
                ethWifiModeChooseTv.setBackgroundResource(R.mipmap.mode_optional_green);
                ethWifiModeChooseTv.setVisibility(View.VISIBLE);
                ethWifiModeMasker.setVisibility(View.GONE);
            } else {
                ethWifiModeRl.setClickable(false);
                ethWifiModeChooseTv.setVisibility(View.GONE);
                ethWifiModeMasker.setImageResource(R.mipmap.grey_masker);
                ethWifiModeMasker.setVisibility(View.VISIBLE);
            }

            ethWifiModeIcon.setImageResource(R.mipmap.ethwifi_mode);
            ethWifiModeTitle.setTextColor(
                    MnaContext.INSTANCE.getApplicationContext().getResources().getColor(R.color.mode_name_color));
        }
    }

    @Override
    public void show() {
        // On first show, super.show() runs onCreate, so the views are bound before the refresh
        // below.
        super.show();
        // Applies any setter values given since the last refresh, and restores the greyed rows'
        // non-clickable state that bindClickListeners cleared.
        refreshView();
    }

    /**
     * Each id must exist in mode_select_dialog_layout with the cast type. A wrong type throws
     * ClassCastException here; a missing id leaves the field null for later calls.
     */
    private void bindViews() {
        baseVipModeChooseTv = (TextView) findViewById(R.id.base_vip_mode_choose_tv);
        savingFlowModeChooseTv = (TextView) findViewById(R.id.saving_flow_mode_choose_tv);
        dualModeChooseTv = (TextView) findViewById(R.id.dual_mode_choose_tv);

        baseVipModeRl = (RelativeLayout) findViewById(R.id.base_vip_mode_rl);
        savingFlowModeRl = (RelativeLayout) findViewById(R.id.saving_flow_mode_rl);
        dualModeRl = (RelativeLayout) findViewById(R.id.dual_mode_rl);

        baseVipModeMasker = (ImageView) findViewById(R.id.base_vip_mode_masker);
        savingFlowModeMasker = (ImageView) findViewById(R.id.saving_flow_mode_masker);
        dualModeMasker = (ImageView) findViewById(R.id.dual_mode_masker);

        baseVipModeIcon = (ImageView) findViewById(R.id.base_vip_mode_icon);
        baseVipModeTitle = (TextView) findViewById(R.id.base_vip_mode_title);
        savingFlowModeIcon = (ImageView) findViewById(R.id.saving_flow_mode_icon);
        savingFlowModeTitle = (TextView) findViewById(R.id.saving_flow_mode_title);
        dualModeIcon = (ImageView) findViewById(R.id.dual_mode_icon);
        dualModeTitle = (TextView) findViewById(R.id.dual_mode_title);

        dualModeDetail = (TextView) findViewById(R.id.dual_mode_detail);
        savingFlowModeDetail = (TextView) findViewById(R.id.saving_flow_mode_detail);

        modeSplitView = findViewById(R.id.mode_split_view);

        bluetoothWifiModeRl = (RelativeLayout) findViewById(R.id.bluetooth_wifi_mode_rl);
        bluetoothWifiModeChooseTv = (TextView) findViewById(R.id.bluetooth_wifi_mode_choose_tv);
        bluetoothWifiModeMasker = (ImageView) findViewById(R.id.bluetooth_wifi_mode_masker);
        bluetoothWifiModeIcon = (ImageView) findViewById(R.id.bluetooth_wifi_mode_icon);
        bluetoothWifiModeTitle = (TextView) findViewById(R.id.bluetooth_wifi_mode_title);
        bluetoothWifiModeDetail = (TextView) findViewById(R.id.bluetooth_wifi_mode_detail);

        dualWifiModeRl = (RelativeLayout) findViewById(R.id.dual_wifi_mode_rl);
        dualWifiModeChooseTv = (TextView) findViewById(R.id.dual_wifi_mode_choose_tv);
        dualWifiModeTitle = (TextView) findViewById(R.id.dual_wifi_mode_title);
        dualWifiModeDetail = (TextView) findViewById(R.id.dual_wifi_mode_detail);
        dualWifiModeMasker = (ImageView) findViewById(R.id.dual_wifi_mode_masker);
        dualWifiModeIcon = (ImageView) findViewById(R.id.dual_wifi_mode_icon);
        dualWifiModeSplitView = findViewById(R.id.dual_wifi_mode_split_view);

        dualWifiModeSetting = (TextView) findViewById(R.id.dual_wifi_mode_setting);
        // Adds the underline flag while keeping the paint's existing flags.
        dualWifiModeSetting.getPaint().setFlags(dualWifiModeSetting.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The label text is rebuilt from a string resource wrapped in HTML underline and font
        // tags, so it is underlined both by markup and by the paint flag.
        dualWifiModeSetting.setText(Html.fromHtml("<u><font color='#ff0000'>" + context.getString(R.string.dual_wifi_mode_title_settings) + "</font></u>"));
        // The settings label has its own listener, separate from the dual-Wi-Fi row's click
        // listener.
        dualWifiModeSetting.setOnClickListener(new WifiSettingsClickListener(this));

        ethWifiModeSplitView = findViewById(R.id.eth_wifi_mode_split_view);
        ethWifiModeRl = (RelativeLayout) findViewById(R.id.ethwifi_mode_rl);
        ethWifiModeChooseTv = (TextView) findViewById(R.id.ethwifi_mode_choose_tv);
        ethWifiModeMasker = (ImageView) findViewById(R.id.ethwifi_mode_masker);
        ethWifiModeIcon = (ImageView) findViewById(R.id.ethwifi_mode_icon);
        ethWifiModeTitle = (TextView) findViewById(R.id.ethwifi_mode_title);
    }

    /**
     * Returns this for chaining; since the listener is read at click time, it can be set or
     * replaced after the dialog is shown.
     */
    public ModeSelectDialog setListener(ModeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Takes effect only at the next refreshView, which comes from show() or setNetworkTypeAndMode.
     */
    public ModeSelectDialog setSplitVisible(boolean visible) {
        this.splitVisible = visible;
        return this;
    }

    /**
     * Stores the code without refreshing; the rows change at the next show() or
     * setNetworkTypeAndMode call.
     */
    public ModeSelectDialog setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
        return this;
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    /**
     * Stores the type without refreshing, like setSelectedMode.
     */
    public ModeSelectDialog setNetworkType(int networkType) {
        this.networkType = networkType;
        return this;
    }

    public int getNetworkType() {
        return networkType;
    }

    /**
     * The only setter that refreshes at once. It touches the bound views, so it has a visible
     * effect only after onCreate has run.
     */
    public void setNetworkTypeAndMode(int networkType, int mode) {
        this.networkType = networkType;
        selectedMode = mode;
        refreshView();
    }

    /**
     * One callback per mode row; the base row's callback is fired by BaseVipModeClickListener.
     */
    public interface ModeSelectListener {
        void onBaseVipModeClick();

        void onSavingFlowModeClick();

        void onDualModeClick();

        void onBluetoothWifiModeClick();

        void onDualWifiModeClick();

        void onEthWifiModeClick();
    }
}
