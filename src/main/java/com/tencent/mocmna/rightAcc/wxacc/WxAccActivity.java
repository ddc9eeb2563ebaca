/*
 * Hosts WxAccFragment in the shared frame-layout screen under the "wxAcc" route. checkRight() from
 * the base class runs before the toolbar is titled and the fragment is loaded.
 */
package com.tencent.mocmna.rightAcc.wxacc;

import android.os.Bundle;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;

import unnamed.R;

@Module("wxAcc")
public class WxAccActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_framelayout);
        checkRight();
        initToolbar("微信加速");
        // Loads the fragment only when none is attached yet; a restored one is kept.
        if (findFragment(WxAccFragment.class) == null) {
            loadRootFragment(R.id.common_fragment_content, WxAccFragment.newInstance());
        } else if (savedInstanceState == null) {
            // Reached when the fragment exists but there is no saved state.
            finish();
        }
    }
}
