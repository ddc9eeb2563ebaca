/*
 * Click handler that finishes NetworkInfoActivity, closing that screen when the bound view is
 * tapped.
 */
package com.tencent.mocmna.activity;

import android.view.View;

class NetworkInfoCloseListener implements View.OnClickListener {
    final NetworkInfoActivity activity;

    NetworkInfoCloseListener(NetworkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
