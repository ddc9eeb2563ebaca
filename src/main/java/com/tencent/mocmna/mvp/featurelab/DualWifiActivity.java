/*
 * Hosts the dual Wi-Fi fragment under a title bar whose back button is made visible and given a
 * click listener. On API 19 and later the status and navigation bars are made translucent before
 * the layout is set. The fragment is created and loaded into app_main_content only when
 * findFragment returns none, so a fragment restored from saved state is not added a second time.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import me.yokeyword.fragmentation.SupportActivity;

import unnamed.R;

/**
 * 双Wi-Fi模式
 */
public class DualWifiActivity extends SupportActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_wifi_wifi);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("双Wi-Fi模式");
        Button leftBtn = findViewById(R.id.title_back);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new DualWifiBackClickListener(this));
        DualWifiFragment fragment = findFragment(DualWifiFragment.class);
        if (fragment == null) {
            // 如果Fragment还没有被初始化过，就new一个，并使用loadRootFragment方法添加Fragment
            // 若Fragment已被初始化过，则会在SaveInstance时被保存，所以重建时根据findFragment()方法寻找
            fragment = DualWifiFragment.newInstance();
            loadRootFragment(R.id.app_main_content, fragment);
        }
    }

}
