/*
 * Screen for the wired Wi-Fi mode. It reuses the Bluetooth Wi-Fi layout, sets its own title text,
 * shows a back button that calls onBackPressed, and hosts an EthernetWifiFragment in the
 * app_main_content container.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mna.MnaBaseActivityWithAD;

import unnamed.R;

public class EthernetWifiActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bluetooth Wi-Fi layout is reused; only the title and the content fragment are set
        // here.
        setContentView(R.layout.activity_bluetooth_wifi);
        TextView titleTV = findViewById(R.id.title_tv);
        titleTV.setText("有线Wi-Fi模式");
        Button titleBack = findViewById(R.id.title_back);
        // The back button is made visible before its listener is set.
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new EthernetBackListener(this));

        // The wired fragment is loaded only when findFragment finds no EthernetWifiFragment
        // attached.
        EthernetWifiFragment ethernetWifiFragment = findFragment(EthernetWifiFragment.class);
        if (null == ethernetWifiFragment) {
            // When the activity is recreated, the attached fragment is kept, so a second copy is
            // not stacked into the container.
            loadRootFragment(R.id.app_main_content, EthernetWifiFragment.newInstance());
        }
    }
}
