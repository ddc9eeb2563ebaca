/*
 * Handles a tap on the guide's authorize button. On Android 6.0 (M) and later it opens the system
 * overlay-permission screen for this package and starts the detection service. On older versions,
 * or if that launch throws, it shows a toast asking the user to grant the permission by hand and
 * opens the transparent activity. Every tap is reported as a click event, whichever branch runs.
 */
package com.tencent.mocmna.base.floatingwindow;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.report.MnaReportHelper;

class AuthButtonClickListener implements View.OnClickListener {
    final FloatingWindowAuthFragment fragment;

    AuthButtonClickListener(FloatingWindowAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + fragment.getContext().getPackageName()));
                // The result comes back to the fragment's onActivityResult under this request
                // code.
                fragment.startActivityForResult(intent, FloatingWindowAuthFragment.REQUEST_CODE_OVERLAY_PERMISSION);
                //启动DetectFloatingWindowAuthService
                fragment.startDetectService();
            } catch (Exception e) {
                //跳转失败时提示用户手动开启
                ToastUtil.showShort(fragment.getContext(), "跳转失败,请手动到权限界面打开悬浮窗权限");
                fragment.openTransparentActivity();
            }
        } else {
            ToastUtil.showShort(fragment.getContext(), "当前版本太低,跳转失败,请手动到权限界面打开悬浮窗权限");
            fragment.openTransparentActivity();
        }
        MnaReportHelper.reportClickEventWithName("keep_alive_floatingwindow_auth_click", "-1000");
    }
}
