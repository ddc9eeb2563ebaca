package com.tencent.mocmna.unicom;

import android.os.Bundle;

import com.tencent.mna.MnaBaseActivityWithAD;
import com.zallalia.android.lib.router.annotation.Module;

import unnamed.R;

/**
 * Host of the carrier-user promotion page (UnicomUserFragment).
 */
@Module("unicom_service")
public class UnicomServiceActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_framelayout);
        initToolbar("联通用户专享");
        if (findFragment(UnicomUserFragment.class) == null) {
            loadRootFragment(R.id.common_fragment_content, UnicomUserFragment.newInstance());
        }
    }
}
