package com.tencent.mocmna.base.floatingwindow;

import android.os.Bundle;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;

@Module("floatingWindowAuth")
public class FloatingWindowAuthActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_framelayout);
        initView();
    }

    private void initView() {
        initToolbar("悬浮窗权限指引");
        FloatingWindowAuthFragment fragment = findFragment(FloatingWindowAuthFragment.class);
        // A guide fragment is loaded only when none is attached yet; one already there, e.g.
        // restored after recreation, is kept.
        if (fragment == null) {
            loadRootFragment(R.id.common_fragment_content, FloatingWindowAuthFragment.newInstance());
        }
    }
}
