/*
 * Tutorial page under the "ydzy_instruction" route. RiotRegisterFragment loads the URL from the
 * "registerUrl" config key, or a built-in article address if none is set, inside the shared frame
 * layout.
 */
package com.tencent.mocmna.rightAcc.ydzyregister;

import android.os.Bundle;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.ext.Config;

import unnamed.R;

@Module("ydzy_instruction")
public class InstructionActivity extends MnaBaseActivityWithAD {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_framelayout);
        initToolbar("云顶之弈注册教程");
        if (findFragment(RiotRegisterFragment.class) == null) {
            // The config is read only when a new fragment is created; a restored fragment keeps
            // its earlier URL argument.
            String registerUrl = Config.readConfig("registerUrl", "https://mp.weixin.qq.com/s/qiuGiUxjTZPN2kkE3GzPMQ");
            loadRootFragment(R.id.common_fragment_content, RiotRegisterFragment.newInstance(registerUrl));
        } else if (savedInstanceState == null) {
            finish();
        }
    }
}
