/*
 * Hosts the Bluetooth/Wi-Fi fragment under a title bar with a back button, and passes permission
 * results back to that fragment. onCreate makes the status and navigation bars translucent on API
 * 19 and later, then sets the layout. It loads a new fragment into app_main_content only when
 * findFragment finds none, so a fragment restored from saved state is reused. The fragment asks
 * for permissions through this activity, so the results arrive in onRequestPermissionsResult,
 * which re-runs the fragment's check for the matching request code.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mna.MnaBaseActivityWithAD;

import io.reactivex.annotations.NonNull;

import unnamed.Logger;
import unnamed.R;

/**
 * 蓝牙Wi-Fi模式
 */
public class BluetoothWifiActivity extends MnaBaseActivityWithAD {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_bluetooth_wifi);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("蓝牙Wi-Fi模式");
        Button leftBtn = findViewById(R.id.title_back);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new BluetoothWifiBackListener(this));
        BluetoothWifiFragment fragment = findFragment(BluetoothWifiFragment.class);
        if (fragment == null) {
            // 如果Fragment还没有被初始化过，就new一个，并使用loadRootFragment方法添加Fragment
            fragment = BluetoothWifiFragment.newInstance();

            loadRootFragment(R.id.app_main_content, fragment);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.logWarn("onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Re-running the check does one of three things: it opens the scanner once all four
        // permissions are granted, asks again, or after five requests lists the permissions still
        // missing.
        if (BluetoothWifiFragment.REQUEST_PERMISSIONS_CODE == requestCode) {
            if (findFragment(BluetoothWifiFragment.class) != null) {
                findFragment(BluetoothWifiFragment.class).checkAndRequestPermissions();
            }
        }
    }
}
