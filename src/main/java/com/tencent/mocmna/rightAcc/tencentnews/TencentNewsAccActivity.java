package com.tencent.mocmna.rightAcc.tencentnews;

import android.os.Bundle;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mocmna.rightAcc.wxacc.WxAccFragment;

import unnamed.R;

/**
 * Loads the fragment only when the container has none of the checked type yet; otherwise, unless
 * the activity is being restored, it closes instead of showing it.
 */
@Module("tencentNews")
public class TencentNewsAccActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_framelayout);
        initToolbar("腾讯新闻加速");
        if (findFragment(TencentNewsAccFragment.class) == null) {
            loadRootFragment(R.id.common_fragment_content, TencentNewsAccFragment.newInstance());
        } else if (savedInstanceState == null) {
            finish();
        }
    }
}
