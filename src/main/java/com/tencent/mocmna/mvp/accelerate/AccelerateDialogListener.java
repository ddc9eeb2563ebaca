/*
 * Turns a press on a reminder-dialog button of the accelerate screen into the matching action,
 * chosen by the action code fixed at construction. The dialog calls onPositiveClick,
 * onNegtiveClick or onCloseClick. Accepting usually changes acceleration state through the
 * fragment and, when one is attached, its presenter, or opens a system or vendor settings screen.
 * Refusing mostly restores UI and reports the click. State is shared through the fragment's
 * package-visible fields and the static fields of VpnStaticVariable and ReportEntity, which the
 * handlers write directly. Most branches end with a click report stamped with the current Unix
 * time in seconds.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mna.lib.utils.apk.APKUtils;
import com.tencent.mna.lib.utils.application.QQHelper;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.featurelab.DualWifiActivity;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccReportUtils;
import unnamed.AccStatusReporter;
import unnamed.EventReporter;
import unnamed.R;

/**
 * Handles the buttons of the shared reminder dialog. action picks the branch, and position is read
 * only by DIALOG_SWITCH_RECENT_GAME. Every handler dismisses the dialog first.
 */
class AccelerateDialogListener implements OnDialogListener {
    final AccelerateFragment fragment;
    final int action;
    final int position;

    /**
     * Holds only these three values and does its work through the fragment. Every handler
     * dereferences fragment.reminderDialog first, so it must be non-null by the time any button is
     * pressed.
     */
    AccelerateDialogListener(AccelerateFragment fragment, int action, int position) {
        this.fragment = fragment;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onPositiveClick() {
        fragment.reminderDialog.dismiss();
        switch (action) {
            // ReportEntity.sVpnStop is set to "1" before stopVpn; game switches use "3", the
            // mobile-switch branch "2", and types 16 and 17 "4". The presenter is told only if one
            // is attached, and the status reporter and sVpnStatus are both reset to 0. Unlike the
            // other click reports, this one carries ReportEntity.sGameAppid.
            case AccelerateFragment.DIALOG_STOP_ACC://关闭加速
                ReportEntity.sVpnStop = "1";
                fragment.stopVpn();
                if (fragment.hasPresenter()) ((AccelerateContract.AcceleratePresenter) fragment.getPresenter()).onAccStopped();
                AccStatusReporter.INSTANCE.setCurrentStatusRaw(0);
                ReportEntity.sVpnStatus = "0";
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "stop_vpn_yes", "1", "-1000", ReportEntity.sGameAppid, "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_SINGLE_WIFI_ACC://单wifi点击了我要开启加速按钮，但是移动开关没有打开
                // Reads the mobile-data switch at click time. When it is off, the start button is
                // put in its progressing look and the presenter is asked to check WiFi quality
                // instead of starting. When it is on, the VPN starts at once with the current
                // network type, the same call DIALOG_CHECK_WIFI_QUALITY makes on acceptance.
                boolean mobileAssist = DeviceInfoManager.getInstance().isMobileSwitchOpened();
                if (!mobileAssist) {//如果是单wifi，没有打开
                    fragment.startButton.setBackgroundResource(R.drawable.acc_button_init);
                    fragment.startButton.setText(fragment.loadString(R.string.acc_progressing_1));
                    if (fragment.hasPresenter()) {
                        // Check type 7 with region "1" for oversea games, otherwise 8 with "0".
                        int type = fragment.currentApp.isTabTypeOne() ? 7 : 8;
                        String oversea = fragment.currentApp.isTabTypeOne() ? "1" : "0";
                        ((AccelerateContract.AcceleratePresenter) fragment.getPresenter()).checkWifiQuality(fragment.currentApp.getAppId(), type, oversea);
                    }
                } else {//如果已经打开了移动数据
                    fragment.startVpn(true, WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
                }
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "single_wifi_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_SUGGEST_FLOW_SAVING://单wifi，切换为双通道按钮
                // The presenter is notified first, then the disconnect reminder is hidden and the
                // dual-mode UI drawn; refusing this dialog shows the reminder again.
                if (fragment.hasPresenter()) {
                    ((AccelerateContract.AcceleratePresenter) fragment.getPresenter()).onDualModeSwitched();
                }
                fragment.wifiDisconnectReminder.setVisibility(View.GONE);
                fragment.updateMobile2DualModeUI(true);
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "switch_to_dual_mode_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            // DIALOG_MOBILE_UNAVAILABLE and DIALOG_GET_SIM_FAILED both just launch the game; only
            // their report names differ.
            case AccelerateFragment.DIALOG_MOBILE_UNAVAILABLE:
                fragment.launchGameApp();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "mobile_unavailable_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_GET_SIM_FAILED:
                fragment.launchGameApp();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "no_sim_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_SWITCH_GAME:
                // Game switches pass (true, true), while the mobile-switch branch and types 16 and
                // 17 pass false as the first argument.
                ReportEntity.sVpnStop = "3";
                fragment.switchGameInAccelerating(true, true);
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "switch_game_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");//点击"切换前台游戏"弹窗中的"对"
                break;
            case AccelerateFragment.DIALOG_SWITCH_RECENT_GAME:
                // The chosen entry is dropped from recentGames and the icons redrawn before the
                // switch begins, so the icons already reflect the removal.
                fragment.recentGames.remove(position);
                fragment.updateRecentGameIcons();
                ReportEntity.sVpnStop = "3";
                fragment.switchGameInAccelerating(true, true);
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "switch_recent_game_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_CHECK_WIFI_QUALITY:
                // Accepting after the WiFi quality prompt starts the VPN with whatever network
                // type is current at click time.
                fragment.startVpn(true, WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "check_wifi_quality_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_GET_NETID_FAILED:
                // Only on API level 23 does this open the system screen that grants this package
                // write-settings access; on other levels the branch does nothing and sends no
                // report. Any exception from building or starting the intent, such as no activity
                // handling it or a detached fragment, becomes a toast asking the user to allow the
                // permission.
                try {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
                        fragment.startActivity(intent);
                    }
                } catch (Exception e) {
                    fragment.showCustomToast(fragment.loadString(R.string.allow_write_settings_permission), false);
                }
                break;
            case AccelerateFragment.DIALOG_SINGLE_WIFI_MOBILE_SWITCH_OPEN:
                // Acceleration type 2 is set in order: lastChooseWifiAccType first, then copied to
                // lastClickedMode and VpnStaticVariable.sUIClickMode. All three, plus sUIAccType,
                // hold 2 before the UI update and the switch with first argument false.
                ReportEntity.sVpnStop = "2";
                VpnStaticVariable.sUIAccType = 2;
                fragment.lastChooseWifiAccType = 2;
                fragment.lastClickedMode = fragment.lastChooseWifiAccType;
                VpnStaticVariable.sUIClickMode = fragment.lastClickedMode;
                fragment.wifiDisconnectReminder.setVisibility(View.GONE);
                fragment.updateAccStateUI(false, fragment.lastChooseWifiAccType);
                fragment.switchGameInAccelerating(false, true);
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "single_wifi_open_mobile_switch_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_TYPE_16:
                ReportEntity.sVpnStop = "4";
                // Mode 0 is passed here, while DIALOG_TYPE_17 below passes mode 2. Both then stop
                // through switchGameInAccelerating(false, true).
                fragment.lastClickedMode = 0;
                fragment.updateAccStateUI(false, 0);
                fragment.switchGameInAccelerating(false, true);//关闭加速
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "acc_wifi_disconnect_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_TYPE_17:
                ReportEntity.sVpnStop = "4";
                // Same steps as DIALOG_SINGLE_WIFI_MOBILE_SWITCH_OPEN, except that
                // VpnStaticVariable.sUIAccType and the disconnect reminder are left untouched.
                fragment.lastChooseWifiAccType = 2;
                fragment.lastClickedMode = 2;
                VpnStaticVariable.sUIClickMode = fragment.lastClickedMode;
                fragment.updateAccStateUI(false, fragment.lastChooseWifiAccType);
                fragment.switchGameInAccelerating(false, true);//关闭加速
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "acc_bluetooth_switch_close_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_MAJOR_WIFI_SETTING:
                // The system WiFi settings screen is tried through APKUtils, with a short toast as
                // the fallback if that throws; the click is reported either way.
                try {
                    APKUtils.startIntent(MnaContext.INSTANCE.getApplicationContext(), new Intent("android.settings.WIFI_SETTINGS"));
                } catch (Exception e) {
                    Toast.makeText(MnaContext.INSTANCE.getApplicationContext(), "请在系统设置中进行设置", Toast.LENGTH_SHORT).show();
                }
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "acc_major_wifi_setting_close_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_SWITCH_WIFI_SETTING:
                // This branch and DIALOG_MINOR_WIFI_SETTING open vendor-specific WiFi screens
                // through VendorUtils, with no fallback on failure.
                VendorUtils.openDualWifiSwitchActivity();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "acc_switch_wifi_setting_close_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_MINOR_WIFI_SETTING:
                VendorUtils.openMinorWifiSettingActivity();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "acc_minor_wifi_setting_close_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_AUX_WIFI_UNAVAILABLE:
                // Same screen as DIALOG_MINOR_WIFI_SETTING, under a different report name.
                VendorUtils.openMinorWifiSettingActivity();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "dual_wifi_unavailable_detail_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_TYPE_22:
                // Opens the same keep-alive setting that KeepAliveDialogListener opens on
                // acceptance.
                fragment.openKeepAliveSetting();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "vivo_keep_alive_setting_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            // DIALOG_TYPE_22 falls into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public void onNegtiveClick() {
        // Every refusal re-enables the views with setViewsClickable(true) after dismissing, which
        // acceptance does not do; actions without a case below do nothing more.
        fragment.reminderDialog.dismiss();
        fragment.setViewsClickable(true);
        switch (action) {
            case AccelerateFragment.DIALOG_STOP_ACC:
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "stop_vpn_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_SINGLE_WIFI_ACC:
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "single_wifi_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_SUGGEST_FLOW_SAVING:
                // Refusing dual mode restores the disconnect reminder and records a start-speed
                // event for the current uiAccType with the fixed code 81014 and the Bluetooth info
                // for that type.
                fragment.wifiDisconnectReminder.setVisibility(View.VISIBLE);
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "switch_to_dual_mode_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                EventReporter.reportStartAccSpeed(ReportEntity.sGameAppid,
                        String.valueOf(fragment.uiAccType), String.valueOf(81014), "-1000", ReportEntity.sAccStartTime,
                        "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", AccReportUtils.getBluetoothInfo(fragment.uiAccType)
                        , "-1000");
                break;
            case AccelerateFragment.DIALOG_GET_SIM_FAILED:
                // With FBmsg unset or empty, no chat opens and the report is no_sim_no. A
                // non-empty value opens a QQ chat with it and reports no_sim_no_feedback.
                String feedback = Config.readConfig("FBmsg", "");
                if (!TextUtils.isEmpty(feedback)) {
                    QQHelper.openQQChat(fragment.getActivity(), feedback);
                    MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "no_sim_no_feedback", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                } else {
                    MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "no_sim_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                }
                break;
            case AccelerateFragment.DIALOG_MOBILE_UNAVAILABLE_OPPO_NUBIA:
                // Handled only on refusal: the click is reported before the playvideo route opens.
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "settings_play_vedio", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                MnaRouter.INSTANCE.open("playvideo");
                break;
            case AccelerateFragment.DIALOG_SWITCH_GAME:
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "switch_game_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_SWITCH_RECENT_GAME:
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "switch_recent_game_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_CHECK_WIFI_QUALITY:
                // Undoes the pending single-WiFi start. The dash animation is removed, the mode UI
                // is redrawn for the current network type, isSingleWiFiAcc is cleared and
                // sSingleWiFi is reset to "-1000". Only then does a start-speed event report
                // ReportEntity.sSingleWifiSpeedErrcode.
                fragment.dashBox.removeAnimation();
                fragment.updateModeUI(false, WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
                fragment.isSingleWiFiAcc = false;
                ReportEntity.sSingleWiFi = "-1000";
                EventReporter.reportStartAccSpeed(ReportEntity.sGameAppid,
                        String.valueOf(fragment.uiAccType), ReportEntity.sSingleWifiSpeedErrcode, "-1000", ReportEntity.sAccStartTime,
                        "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", AccReportUtils.getBluetoothInfo(fragment.uiAccType)
                        , "-1000");
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "check_wifi_quality_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_TYPE_17:
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "acc_bluetooth_switch_close_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_SINGLE_WIFI_MOBILE_SWITCH_OPEN:
                fragment.wifiDisconnectReminder.setVisibility(View.VISIBLE);
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "single_wifi_open_mobile_switch_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_TYPE_16:
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "acc_wifi_disconnect_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_AUX_WIFI_UNAVAILABLE:
                // Refusing opens DualWifiActivity from the fragment's activity, whereas accepting
                // this dialog opens the vendor minor-WiFi screen.
                Intent intent = new Intent(fragment.getActivity(), DualWifiActivity.class);
                fragment.getActivity().startActivity(intent);
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "dual_wifi_unavailable_setting_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            case AccelerateFragment.DIALOG_TYPE_22:
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "vivo_keep_alive_setting_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            // DIALOG_TYPE_22 falls into default here too, which only breaks.
            default:
                break;
        }
    }

    @Override
    public void onCloseClick() {
        // Unlike a refusal, closing does not re-enable the start button. Only
        // DIALOG_SUGGEST_FLOW_SAVING reports the close, under the same name as its refusal.
        fragment.reminderDialog.dismiss();
        switch (action) {
            case AccelerateFragment.DIALOG_SUGGEST_FLOW_SAVING:
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "switch_to_dual_mode_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                break;
            default:
                break;
        }
    }
}
