package com.tencent.mocmna.unicom;

import android.os.Bundle;

import com.tencent.mna.MnaBaseActivityWithAD;
import com.zallalia.android.lib.router.annotation.Module;

import unnamed.R;

/**
 * Host of the older-user invite page (UnicomOlderUserFragment).
 */
@Module("unicom_older_user_entrance")
public class UnicomOlderUserActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_framelayout);
        initToolbar("邀请好友助力");
        if (findFragment(UnicomOlderUserFragment.class) == null) {
            loadRootFragment(R.id.common_fragment_content, UnicomOlderUserFragment.newInstance());
        }
    }
}
