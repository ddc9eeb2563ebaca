/*
 * Click handler for the dual Wi-Fi start button. It logs and reports the click, then checks the
 * fragment's main Wi-Fi, switch and auxiliary Wi-Fi status fields against STATE_DISABLED. If
 * acceleration is already on and any of the three is disabled, the activity just closes. Otherwise
 * the first disabled item is named in a toast. When all three are configured, one of three things
 * happens: StartDialogListener asks for confirmation; DelayedFinishRunnable closes the screen one
 * second after a reminder; or the activity finishes at once.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.tencent.mars.xlog.Log;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.R;

class DualWifiStartClickListener implements View.OnClickListener {

    final DualWifiFragment fragment;

    DualWifiStartClickListener(DualWifiFragment dualWifiFragment) {
        fragment = dualWifiFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Log.i(" DualWifiFragment", "DualWifiFragment mStartAccTv mMajorWifiConncetStatus :" +
                    fragment.mainWifiStatus + ",mSwitchiConncetStatus:" + fragment.switchStatus
                    + ",mMinorWifiConncetStatus:" + fragment.auxWifiStatus
                    + ",VpnStaticVariable.sIsAcc = " + VpnStaticVariable.sIsAcc);
            // The first field is the click time in whole seconds. For example, 1234567 ms becomes
            // "1234".
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                    "dualsetting_start_acc", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            // Example: with sIsAcc true and only auxWifiStatus disabled, the activity finishes
            // without a toast. With sIsAcc false, the same state shows the auxiliary Wi-Fi toast
            // instead.
            if (VpnStaticVariable.sIsAcc &&
                    (fragment.mainWifiStatus == DualWifiFragment.STATE_DISABLED
                            || fragment.switchStatus == DualWifiFragment.STATE_DISABLED
                            || fragment.auxWifiStatus == DualWifiFragment.STATE_DISABLED)) {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                return;
            }
            // The checks run main, then switch, then auxiliary, so a click reports only the first
            // disabled item.
            if (fragment.mainWifiStatus == DualWifiFragment.STATE_DISABLED) {
                Toast.makeText(fragment.getActivity(), "请配置主WIFI", Toast.LENGTH_SHORT).show();
                return;
            }
            if (fragment.switchStatus == DualWifiFragment.STATE_DISABLED) {
                Toast.makeText(fragment.getActivity(), "请配置双WIFI开关", Toast.LENGTH_SHORT).show();
                return;
            }
            if (fragment.auxWifiStatus == DualWifiFragment.STATE_DISABLED) {
                Toast.makeText(fragment.getActivity(), "请配置辅WIFI", Toast.LENGTH_SHORT).show();
                return;
            }

            // A running acceleration with any UI acc type other than 11 asks for confirmation.
            // Type 11 falls through to the last branch and finishes directly.
            if (VpnStaticVariable.sIsAcc && VpnStaticVariable.sUIAccType != 11) {
                final CustomDialog customDialog = new CustomDialog(fragment.getActivity());
                customDialog.setContent(fragment.getString(R.string.wiwi_wifi_switch_msg))
                        .setTitle(fragment.getString(R.string.common_reminder_title))
                        .setPositive(fragment.getString(R.string.go_on))
                        .setNegtive(fragment.getString(R.string.cancel))
                        .setSingle(false)
                        .setOnClickBottomListener(new StartDialogListener(this, customDialog))
                        .show();
            } else if (!VpnStaticVariable.sIsAcc) {
                Dialog dialog = fragment.showReminderDialog(fragment.getString(R.string.wifi_wiwi_start_acc));
                // The runnable is posted on the fragment's recycler view, so it runs on the UI
                // thread about 1000 ms later.
                fragment.deviceRecyclerView.postDelayed(new DelayedFinishRunnable(this, dialog), 1000);
            } else {
                // This branch is reached only when acceleration runs with UI acc type 11.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        } catch (Exception ignore) {
        }
    }
}
