/*
 * Routes every click on the accelerate screen to the fragment it was built with, choosing the
 * action by the clicked view's id in one if/else chain where only the first matching id runs. Many
 * branches also log a click event through MnaReportHelper, whose first argument is the current
 * time in whole seconds. Page switches set the visibility of the fragment's home, more-app and
 * search pages directly, and the back branch keeps the isAccHomePage and isMoreAccAppPage flags in
 * step. The network reminder branch reads the live network type and the fragment's mode fields to
 * pick one dialog or toast. Clicks on ids not listed do nothing.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.dialog.LoadingDialog;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.unicom.UnicomOrderManager;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.others.PermissionUtils;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccModeManager;
import unnamed.R;
import unnamed.UnicomOrderService;

class AccelerateFragmentClickListener implements View.OnClickListener {
    AccelerateFragmentClickListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Read and written directly on every click; the listener keeps no state of its own beyond this
     * reference.
     */
    final AccelerateFragment fragment;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.acc_button_start) {
            fragment.startAcc(true);
        } else if (v.getId() == R.id.launch_game_button) {
            fragment.handleLaunchGame();
            // Logged after handleLaunchGame has run; the first field is System.currentTimeMillis()
            // / 1000 as text, so 12345678 ms is sent as "12345", and the app id comes from the
            // static ReportEntity.sGameAppid rather than the fragment's currentApp.
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "enter_game_num", "1", "-1000", ReportEntity.sGameAppid, "-1000", "-1000", "-1000");
        } else if (v.getId() == 100) {
            fragment.showMoreAppPage();
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "select_game", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
        } else if (v.getId() == R.id.acc_more_app_back) {
            // Returns from the more-app list to the home page: hide one page, show the other,
            // restore the title bar and flip both page flags together so they match the visible
            // page.
            fragment.moreAppPage.setVisibility(View.GONE);
            fragment.accHomePage.setVisibility(View.VISIBLE);
            ((MainActivity) fragment.getActivity()).showTitleBar(true);
            fragment.isAccHomePage = true;
            fragment.isMoreAccAppPage = false;

            // Drawer gestures are re-enabled only while the fragment is still attached to an
            // activity.
            if (fragment.getActivity() != null) {
                ((MainActivity) fragment.getActivity()).enableDrawerGesture(true);
            }
            //重新检查网络
            int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
            // When offline, the network UI is refreshed right away, even with no game selected,
            // and the handler ends.
            if (DeviceInfo.isNetWorkOffline(netType)) {
                fragment.updateNetworkUI(netType);
                return;
            }
            // When online, the network UI is refreshed only if a game is selected; with currentApp
            // null nothing further happens.
            if (fragment.currentApp == null) return;
            fragment.updateNetworkUI(netType);
        } else if (v.getId() == R.id.acc_app_name) {
            fragment.showMoreAppPage();
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "select_game", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
        } else if (v.getId() == R.id.oversea_update_entrance) {
            fragment.handleOverseaUpdate();
            // Reports the selected app's id, or "-1000" when currentApp is null, so the report
            // call never dereferences a missing app.
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "oversea_update_entrance", "1", "-1000", fragment.currentApp != null ? fragment.currentApp.getAppId() : "-1000", "-1000", "-1000", "-1000");
        } else if (v.getId() == R.id.tell_us_btn) {
            fragment.showTellUsDialog();
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "tell_us", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
        } else if (v.getId() == R.id.wifi_disconnect_reminder_iv) {
            // The network type is read fresh on each tap, so the reminder matches the connection
            // at that moment.
            int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
            // The mobile-data switch state is read once here and is used only by the last two
            // branches.
            boolean isOpen = DeviceInfoManager.getInstance().isMobileSwitchOpened();
            // The checks below form a priority order and only the first match acts; this first
            // test takes every non-WiFi case, so each later branch already runs on WiFi, and for
            // example realAccType 5 together with lastClickedMode 11 shows only the DIALOG_TYPE_17
            // dialog.
            if (!DeviceInfo.isWiFiNetWork(netType)) { // 非wifi
                fragment.showReminderDialog(fragment.loadString(R.string.common_reminder_title)
                        , fragment.loadString(R.string.acc_wifi_disconnect_reminder_msg)
                        , fragment.loadString(R.string.switch_mode)
                        , fragment.loadString(R.string.cancel)
                        , AccelerateFragment.DIALOG_TYPE_16, true, -1, "", 0);
            } else if (DeviceInfo.isWiFiNetWork(netType) && (5 == fragment.realAccType)) {
                fragment.showReminderDialog(fragment.loadString(R.string.common_reminder_title)
                        , fragment.loadString(R.string.acc_bluetooth_switch_close_reminder_msg)
                        , fragment.loadString(R.string.switch_mode)
                        , fragment.loadString(R.string.cancel)
                        , AccelerateFragment.DIALOG_TYPE_17, true, -1, "", 0);
            } else if (DeviceInfo.isWiFiNetWork(netType) && (11 == fragment.lastClickedMode)) {
                fragment.showReminderDialog(fragment.loadString(R.string.common_reminder_title)
                        , fragment.loadString(R.string.wifi_is_not_avaible)
                        , fragment.loadString(R.string.major_wifi_setting)
                        , fragment.loadString(R.string.got_it)
                        , AccelerateFragment.DIALOG_MAJOR_WIFI_SETTING, true, -1, "", 0);

            } else if (VpnStaticVariable.sIs4gMode && DeviceInfo.isWiFiNetWork(netType)) {
                // Reached only on WiFi when realAccType is not 5 and lastClickedMode is not 11,
                // and only while the static sIs4gMode flag is set.
                fragment.showReminderDialog(fragment.loadString(R.string.common_reminder_title)
                        , fragment.loadString(R.string.suggest_to_flow_saving_mode)
                        , fragment.loadString(R.string.switch_mode)
                        , fragment.loadString(R.string.cancel)
                        , AccelerateFragment.DIALOG_SUGGEST_FLOW_SAVING, true, -1, "", 0);
            }
            else if (fragment.isSingleWiFiAcc && DeviceInfo.isWiFiNetWork(netType) && isOpen) {
                fragment.showReminderDialog(fragment.loadString(R.string.common_reminder_title)
                        , fragment.loadString(R.string.single_wifi_mobile_switch_open_reminder_msg)
                        , fragment.loadString(R.string.switch_mode)
                        , fragment.loadString(R.string.cancel)
                        , AccelerateFragment.DIALOG_SINGLE_WIFI_MOBILE_SWITCH_OPEN, true, -1, "", 0);
            } else if (AccModeManager.isMobileAccMode(fragment.realAccType) && DeviceInfo.isWiFiNetWork(netType) && !isOpen) {
                // This is the only branch that shows a toast instead of a dialog; if no condition
                // holds, the tap does nothing.
                fragment.showCustomToast(fragment.loadString(R.string.dual_channel_mobile_switch_open_reminder_msg), false);
            }
        } else if (v.getId() == R.id.wifissid_get_failed_reminder_iv) {
            // Chooses between two messages depending on whether fine location permission is
            // granted; both are shown through showMessage.
            if (!PermissionUtils.verifyPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 未开位置权限
                fragment.showMessage(fragment.loadString(R.string.wifi_ssid_get_failed_reminder_msg));
            } else {
                // 已开位置权限
                fragment.showMessage(fragment.loadString(R.string.wifi_ssid_get_failed_reminder_msg1));
            }
        } else if (v.getId() == R.id.wifi_not_5g_reminder_iv) {
            fragment.showCustomToast(fragment.loadString(R.string.wifi_not_5g_reminder_msg), false);
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "non5gwifi_reminder_click", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
        } else if (v.getId() == R.id.network_wifi_type) {
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "touch_wifi_configure", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            try {
                // Opens the system WiFi settings screen; any exception from startActivity, such as
                // no activity handling the intent, is caught and turned into a short toast
                // pointing the user to system settings.
                fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (Exception e) {
                Toast.makeText(MnaContext.INSTANCE.getApplicationContext(), "请在系统设置中进行设置", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.mode_choose_btn) {
            fragment.showModeSelectDialog();
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "switch_acc_mode", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
        } else if (v.getId() == R.id.switch_mode_ll) {
            // Shows the same dialog and logs the same switch_acc_mode event as mode_choose_btn, so
            // both entry points count together in reports.
            fragment.showModeSelectDialog();
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "switch_acc_mode", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
        } else if (v.getId() == R.id.recent_acc_game_1) {
            // recent_acc_game_1 through recent_acc_game_3 map to indices 0 through 2.
            fragment.switchRecentGame(0);
        } else if (v.getId() == R.id.recent_acc_game_2) {
            fragment.switchRecentGame(1);
        } else if (v.getId() == R.id.recent_acc_game_3) {
            fragment.switchRecentGame(2);
        } else if (v.getId() == R.id.unicom_order_entrance) {
            MnaReportHelper.reportClickEventWithName("flow", "-1000");
            // The loading dialog and background fetch are used only when the stored phone number
            // fails validation and the SIM check passes; in every other case the order route opens
            // at once.
            if (!UnicomOrderService.isPhoneNumberValid(UnicomOrderManager.getInstance().getPhoneNumber()) && UnicomOrderService.isUnicomSim()) {
                final LoadingDialog fetchUnicomPhoneNumberDialog = new LoadingDialog(fragment.getActivity())
                        .setHtmlTitle("加载中，请稍后……")
                        .setIsFullScreen(false)
                        .setCanCanceled(true);
                // The dialog is shown on the calling thread before the runnable is queued, and the
                // runnable receives both this listener and the dialog.
                fetchUnicomPhoneNumberDialog.show();
                ThreadManager.getInstance().execute(new DialogUpdateRunnable(this, fetchUnicomPhoneNumberDialog));
            } else MnaRouter.INSTANCE.open("unicom_service_order");
        } else if (v.getId() == R.id.record_reminder_tv) {
            // A single-entry map with capacity 1 that carries the selected app's id under "appid"
            // to the helper route.
            Map<String, String> map = new HashMap<>(1);
            map.put("appid", fragment.currentApp.appId);
            MnaRouter.INSTANCE.open("helper", map);
            MnaReportHelper.reportClickEventWithName("start_game_assist", "-1000");
        }
        else if (v.getId() == R.id.acc_search_back) {
            // This branch and the search_button branch mirror each other, swapping visibility
            // between the more-app page and the search page without touching the home page or the
            // page flags.
            fragment.moreAppPage.setVisibility(View.VISIBLE);
            fragment.searchPage.setVisibility(View.GONE);
            MnaReportHelper.reportClickEventWithName("search_back", "-1000");
        }
        else if (v.getId() == R.id.search_button) {
            fragment.moreAppPage.setVisibility(View.GONE);
            fragment.searchPage.setVisibility(View.VISIBLE);
            MnaReportHelper.reportClickEventWithName("search_button_click", "-1000");
        }

    }
}
