/*
 * Routes a back-button tap to the activity's onBackPressed, so it behaves like the system back
 * key.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

class FeatureLabBackClickListener implements View.OnClickListener {
    final FeatureLabActivity activity;

    FeatureLabBackClickListener(FeatureLabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
