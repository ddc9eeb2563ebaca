/*
 * Click listener that forwards a click to the held EthernetWifiActivity's onBackPressed, acting
 * like the system back key.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

class EthernetBackListener implements View.OnClickListener {

    final EthernetWifiActivity activity;

    EthernetBackListener(EthernetWifiActivity ethernetWifiActivity) {
        activity = ethernetWifiActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
