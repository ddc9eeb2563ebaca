/*
 * Toggles scanning from the scan button. Starting records that a scan has happened, clears both
 * reminder flags and switches the tip text, indicator and button to their scanning look. Stopping
 * clears the same flags, restores the button and reports whether cameraFound was set during the
 * scan before resetting it. Each transition sends a cameraScan report whose last value tells start
 * from stop.
 */
package com.tencent.mocmna.camera;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

import unnamed.R;

class ToggleScanClickListener implements View.OnClickListener {

    Camera2BasicFragment fragment;

    ToggleScanClickListener(Camera2BasicFragment camera2BasicFragment) {
        this.fragment = camera2BasicFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isScanning) {
            fragment.hasScanned = true;
            fragment.isScanning = true;
            // Clearing the reminder flags lets ScanImageListener post a fresh dark or light
            // reminder on the next frame.
            fragment.darkReminderShown = false;
            fragment.lightReminderShown = false;
            fragment.scanTipText.setText(fragment.getResources().getString(R.string.camera_scan_distance_reminder_txt));
            fragment.scanningIndicator.setVisibility(View.VISIBLE);
            fragment.scanButton.setText(fragment.getResources().getString(R.string.stop_scan));
            fragment.scanButton.setBackgroundResource(R.drawable.acc_button_stop);
            fragment.scanButton.setTextColor(fragment.getResources().getColor(R.color.acc_start_button_acc_finish_text_color));
            MnaReportHelper.reportRightInfo("cameraScan", "scan", "-1000", "1");
        } else {
            fragment.isScanning = false;
            fragment.darkReminderShown = false;
            fragment.lightReminderShown = false;
            if (!fragment.hasScanned) {
                fragment.scanButton.setText(fragment.getResources().getString(R.string.start_scan));
            } else {
                fragment.scanButton.setText(fragment.getResources().getString(R.string.restart_scan));
            }
            fragment.scanButton.setBackgroundResource(R.drawable.launch_game);
            fragment.scanButton.setTextColor(fragment.getResources().getColor(R.color.launch_game_button_text_color));
            // cameraFound is set by ProcessImageRunnable when any region is detected. The report
            // value 2|1 marks a stop after a find, and 2|0 a stop without one.
            if (fragment.cameraFound) {
                fragment.scanTipText.setText("扫描结束!\n请点击左侧缩略图查看扫描结果");

                MnaReportHelper.reportRightInfo("cameraScan", "scan", "-1000", "2|1");
            } else {
                fragment.scanTipText.setText("扫描结束!\n暂未发现摄像头");
                MnaReportHelper.reportRightInfo("cameraScan", "scan", "-1000", "2|0");
            }
            fragment.scanningIndicator.setVisibility(View.INVISIBLE);
            // This is reset after reporting, so the next scan starts with no earlier find.
            fragment.cameraFound = false;
        }
    }
}
