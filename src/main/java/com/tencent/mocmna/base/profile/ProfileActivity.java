package com.tencent.mocmna.base.profile;

import android.os.Bundle;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.user.api.UserNetWorkApi;
import com.tencent.mocmna.framework.login.LoginManager;

import unnamed.R;

@Module("profile")
public class ProfileActivity extends MnaBaseActivityWithAD {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_framelayout);
		initToolbar("任务中心");
		// An existing ProfileFragment, e.g. after state restore, is kept instead of adding a
		// second one.
		ProfileFragment profileFragment = findFragment(ProfileFragment.class);
		if (profileFragment == null) {
			loadRootFragment(R.id.common_fragment_content, ProfileFragment.newInstance());
		}
		// The score request is sent on every create.
		UserNetWorkApi.INSTANCE.doUserScoreAction(LoginManager.INSTANCE.getLoginRet(), "getSelfInfo",
			new RightActionCallback(this));
	}

}
