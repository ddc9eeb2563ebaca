/*
 * Click listener that makes any click act like the system back button for the owning
 * DualWifiActivity.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

class DualWifiBackClickListener implements View.OnClickListener {
    final DualWifiActivity activity;

    DualWifiBackClickListener(DualWifiActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
