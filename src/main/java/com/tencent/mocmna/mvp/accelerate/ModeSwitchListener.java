/*
 * Reacts to choices in the acceleration-mode dialog. It records the chosen mode code (0, 1, 2, 5,
 * 11 or 14) on the fragment and in the static VpnStaticVariable and ReportEntity fields. While
 * accelerating, it then either restarts game acceleration through switchGameInAccelerating or
 * changes the VPN mode in place. Every handler first dismisses the dialog, and most return early
 * when the choice equals lastClickedMode. lastChooseWifiAccType remembers the last wifi-side mode
 * so that leaving mode 5 or 11 can be detected. Every path that does not return early ends with a
 * click report carrying realAccType.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.mvp.accelerate.AccelerateContract.AcceleratePresenter;
import com.tencent.vpn.ui.ModeSelectDialog;

import unnamed.AppListManager;
import unnamed.AccSpeedState;
import unnamed.Logger;
import unnamed.R;

class ModeSwitchListener implements ModeSelectDialog.ModeSelectListener{
    final AccelerateFragment fragment;

    ModeSwitchListener(AccelerateFragment fragment) {
        this.fragment=fragment;
    }

    /**
     * Mode 0 shows no toast and leaves the bind type alone. Acceleration restarts only when
     * accelerating with a known real type (not -1) outside 4G mode; the stop reason is then set to
     * "5" first. Otherwise only the recorded mode and the UI change.
     */
    @Override
    public void onBaseVipModeClick() {
        fragment.modeSelectDialog.dismiss();

        Logger.logWarn("switchMode onBaseVipModeClick mIsAcc:"+fragment.isAcc);
        if (fragment.lastClickedMode==0) {
            return;
        }

        fragment.lastClickedMode =0;
        // Set after lastClickedMode, so the static copy always reads 0 here.
        VpnStaticVariable.sUIClickMode = fragment.lastClickedMode;
        fragment.updateModeUI(fragment.isAcc,0);
        if (fragment.isAcc) {
            if (fragment.realAccType != -1) {
                if (!VpnStaticVariable.sIs4gMode) {
                    ReportEntity.sVpnStop = "5";
                    fragment.switchGameInAccelerating(false, true);
                }
            }
        }
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "select_qos_mode", "1", "-1000", String.valueOf(fragment.realAccType), "-1000", "-1000", "-1000");
    }

    /**
     * Mode 2 handler. The existing-mode check uses lastClickedMode, but the restart decision below
     * uses lastChooseWifiAccType.
     */
    @Override
    public void onSavingFlowModeClick() {
        fragment.modeSelectDialog.dismiss();
        Logger.logWarn("switchMode onSavingFlowModeClick mIsAcc:"+fragment.isAcc+";mLastClickedMode = "+ fragment.lastClickedMode);
        if (2== fragment.lastClickedMode){
            return;
        }

        fragment.showCustomToast(fragment.loadString(R.string.already_switch_to)+fragment.loadString(R.string.saving_flow_mode),false);

        // sBindNetType is set per handler: WIFI_4G here and for dual mode, WIFI_WIFI for the
        // dual-wifi handler, ETHERNET_WIFI for eth-wifi.
        AccSpeedState.preparedNetwork = false;
        VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;
        // leaving a dual-wifi mode outside 4G mode goes through switchGameInAccelerating
        int change =1;
        // Example: switching from mode 11 on wifi (sIs4gMode false) makes change 0 and restarts
        // acceleration. Switching from mode 1 keeps change at 1, and the mode is changed in place.
        if ((5 ==fragment.lastChooseWifiAccType ||
                11 ==fragment.lastChooseWifiAccType)
                && !VpnStaticVariable.sIs4gMode) {
            change = 0;
        }
        // The check above must read lastChooseWifiAccType before it is overwritten here, or it
        // would always see 2.
        fragment.lastClickedMode = 2;
        fragment.lastChooseWifiAccType= 2;
        VpnStaticVariable.sUIClickMode = fragment.lastClickedMode;
        fragment.updateModeUI(fragment.isAcc,2);
        if (fragment.isAcc) {
            fragment.uiAccType = 2;
            if (change == 0) {
                fragment.switchGameInAccelerating(false, true);
            } else {
                // From 4G mode, the presenter (if attached) is told of the switch and the UI moves
                // from the mobile layout to the dual layout.
                if (VpnStaticVariable.sIs4gMode) {
                    if (fragment.hasPresenter()) {
                        ((AccelerateContract.AcceleratePresenter) fragment.getPresenter()).onDualModeSwitched();
                    }
                    fragment.updateMobile2DualModeUI(true);
                }
                // Outside single-wifi acceleration, the VPN mode is set to 2 at once unless
                // AppListManager reports the current app through isRightAccApp; in that case
                // realAccType keeps its old value.
                if (!fragment.isSingleWiFiAcc) {
                    if (!AppListManager.INSTANCE.isRightAccApp(fragment.currentApp.getPackageName())) {
                        VpnComm.setAccMode(2);
                        fragment.realAccType=2;
                    }
                }
            }
            // Each switch made while accelerating appends "_<type>"; for example, a prior value
            // "1" becomes "1_2".
            ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSwitchModeProcess + "_" + String.valueOf(fragment.uiAccType);
            ReportEntity.sAccSpeedMode = String.valueOf(fragment.uiAccType);
            VpnStaticVariable.sUIAccType = fragment.uiAccType;
            // sRealAccType follows uiAccType only outside single-wifi acceleration, the same guard
            // used for setAccMode above.
            if (!fragment.isSingleWiFiAcc) {
                VpnStaticVariable.sRealAccType = fragment.uiAccType;
            }
        }
        // realAccType here can still hold the previous mode when setAccMode was skipped above.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "select_flow_saving_mode", "1", "-1000",  String.valueOf(fragment.realAccType), "-1000", "-1000", "-1000");

    }

    /**
     * Mode 1 handler. It follows the same steps as the mode 2 handler, with the dual-mode toast
     * and codes.
     */
    @Override
    public void onDualModeClick() {

        fragment.modeSelectDialog.dismiss();

        Logger.logWarn("switchMode onDualModeClick mIsAcc:"+fragment.isAcc);
        if (1== fragment.lastClickedMode){
            return;
        }


        fragment.showCustomToast(fragment.loadString(R.string.already_switch_to)+fragment.loadString(R.string.dual_mode),false);

        AccSpeedState.preparedNetwork = false;
        VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;
        // leaving a dual-wifi mode outside 4G mode goes through switchGameInAccelerating
        int change =1;
        if ((5 ==fragment.lastChooseWifiAccType ||
                11 ==fragment.lastChooseWifiAccType)
                && !VpnStaticVariable.sIs4gMode) {
            change = 0;
        }
        fragment.lastClickedMode = 1;
        fragment.lastChooseWifiAccType = 1;
        VpnStaticVariable.sUIClickMode = fragment.lastClickedMode;
        fragment.updateModeUI(fragment.isAcc,1);
        if (fragment.isAcc) {
            fragment.uiAccType = 1;
            if (change == 0) {
                fragment.switchGameInAccelerating(false, true);
            } else {
                if (VpnStaticVariable.sIs4gMode) {
                    if (fragment.hasPresenter()) {
                        ((AccelerateContract.AcceleratePresenter) fragment.getPresenter()).onDualModeSwitched();
                    }
                    fragment.updateMobile2DualModeUI(true);
                }
                if (!fragment.isSingleWiFiAcc) {
                    // Tab-type-one apps also keep their real type here, in addition to the apps
                    // that isRightAccApp reports.
                    if (!(AppListManager.INSTANCE.isRightAccApp(fragment.currentApp.getPackageName()) || fragment.currentApp.isTabTypeOne())) {
                        VpnComm.setAccMode(1);
                        fragment.realAccType=1;
                    }
                }
            }

            ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSwitchModeProcess + "_" + String.valueOf(fragment.uiAccType);
            ReportEntity.sAccSpeedMode = String.valueOf(fragment.uiAccType);
            VpnStaticVariable.sUIAccType = fragment.uiAccType;
            if (!fragment.isSingleWiFiAcc) {
                VpnStaticVariable.sRealAccType = fragment.uiAccType;
            }
        }
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "select_dual_channel_mode", "1", "-1000", String.valueOf(fragment.realAccType), "-1000", "-1000", "-1000");

    }

    /**
     * Mode 5 uses its own repeat check. It is skipped only outside 4G mode when 5 is already the
     * clicked or last wifi mode, so in 4G mode choosing it again re-applies it. It changes neither
     * preparedNetwork nor sBindNetType.
     */
    @Override
    public void onBluetoothWifiModeClick() {
        Logger.logWarn("switchMode onDualModeClick mIsAcc:"+fragment.isAcc);
        fragment.modeSelectDialog.dismiss();

        if (!VpnStaticVariable.sIs4gMode
                && (5== fragment.lastClickedMode || 5 ==fragment.lastChooseWifiAccType)){
            return;
        }


        fragment.showCustomToast(fragment.loadString(R.string.already_switch_to)+fragment.loadString(R.string.bluetooth_wifi_mode),false);


        fragment.lastClickedMode =  5;
        fragment.lastChooseWifiAccType =  5;
        VpnStaticVariable.sUIClickMode = fragment.lastClickedMode;



        // lastChooseWifiAccType was just set to 5, so the UI is updated for mode 5.
        fragment.updateModeUI(fragment.isAcc,fragment.lastChooseWifiAccType);
        if (fragment.isAcc) {
            fragment.uiAccType = 5;


            ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSwitchModeProcess + "_"+String.valueOf(fragment.uiAccType) ;
            ReportEntity.sAccSpeedMode =String.valueOf(fragment.uiAccType) ;
            // While accelerating, mode 5 always restarts acceleration; sRealAccType is not updated
            // in this handler.
            fragment.switchGameInAccelerating(false,true);
            VpnStaticVariable.sUIAccType = fragment.uiAccType;
        }
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "select_bluetooth_wifi_mode", "1", "-1000", String.valueOf(fragment.realAccType), "-1000", "-1000", "-1000");

    }

    /**
     * Mode 11 binds wifi plus wifi and resets preparedNetwork. While accelerating it always
     * restarts acceleration before updating the report fields.
     */
    @Override
    public void onDualWifiModeClick() {
        fragment.modeSelectDialog.dismiss();

        Logger.logWarn("switchMode onDualModeClick mIsAcc:"+fragment.isAcc);
        if (11== fragment.lastClickedMode){
            return;
        }

        fragment.showCustomToast(fragment.loadString(R.string.already_switch_to)+fragment.loadString(R.string.dual_wifi_mode),false);

        AccSpeedState.preparedNetwork = false;
        VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_WIFI;
        fragment.lastClickedMode = 11;
        fragment.lastChooseWifiAccType = 11;
        VpnStaticVariable.sUIClickMode = fragment.lastClickedMode;



        fragment.updateModeUI(fragment.isAcc,fragment.lastChooseWifiAccType);
        if (fragment.isAcc) {
            fragment.uiAccType = 11;
            fragment.switchGameInAccelerating(false,true);

            ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSwitchModeProcess + "_"+String.valueOf(fragment.uiAccType) ;
            ReportEntity.sAccSpeedMode =String.valueOf(fragment.uiAccType) ;

        }

        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "select_dual_wifi_channel_mode", "1", "-1000", String.valueOf(fragment.realAccType), "-1000", "-1000", "-1000");

    }

    /**
     * Mode 14 binds ethernet plus wifi but leaves lastChooseWifiAccType unchanged. A later switch
     * to mode 1 or 2 therefore still sees the earlier wifi mode (for example 11) and restarts
     * acceleration.
     */
    @Override
    public void onEthWifiModeClick() {
        fragment.modeSelectDialog.dismiss();
        Logger.logWarn("switchMode onEthWifiModeClick mIsAcc:"+fragment.isAcc);
        if (14== fragment.lastClickedMode){
            return;
        }
        fragment.showCustomToast(fragment.loadString(R.string.already_switch_to)+fragment.loadString(R.string.eth_wifi_mode),false);
        AccSpeedState.preparedNetwork = false;
        VpnStaticVariable.sBindNetType = AccSpeedState.ETHERNET_WIFI;
        fragment.lastClickedMode = 14;
        VpnStaticVariable.sUIClickMode = fragment.lastClickedMode;
        fragment.updateModeUI(fragment.isAcc,14);
        if (fragment.isAcc) {
            fragment.uiAccType = 14;
            fragment.switchGameInAccelerating(false,true);

            ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSwitchModeProcess + "_"+String.valueOf(fragment.uiAccType) ;
            ReportEntity.sAccSpeedMode =String.valueOf(fragment.uiAccType) ;
        }
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "select_eth_wifi_mode", "1", "-1000", String.valueOf(fragment.realAccType), "-1000", "-1000", "-1000");
    }
}
