/*
 * Click handler that routes a tap into UnicomOrderActivity.onBackPressedSupport.
 */
package com.tencent.mocmna.unicom;

import android.view.View;

class OrderBackClickListener implements View.OnClickListener {
    final UnicomOrderActivity activity;

    OrderBackClickListener(UnicomOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p) {
        activity.onBackPressedSupport();
    }
}
