package com.tencent.mocmna.screenRecorder.ui.activity;

import android.os.Bundle;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;

import unnamed.R;

/**
 * Routed under the "bandSpeedTest" name; the screen is just a frame that hosts
 * BandwidthDetectFragment.
 */
@Module("bandSpeedTest")
public class BandwidthDetectActivity extends MnaBaseActivityWithAD {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_framelayout);
        checkRight();
        initToolbar("带宽测速");

        BandwidthDetectFragment fragment = findFragment(BandwidthDetectFragment.class);

        // A new fragment is loaded only when none is attached yet, and a restored one is kept; the
        // container id comes from the layout set above.
        if (fragment == null) {
            loadRootFragment(R.id.common_fragment_content, BandwidthDetectFragment.newInstance());
        } else if (savedInstanceState == null) {
            finish();
        }
    }
}
