/*
 * After the transparent activity's first layout pass, reads the navigation bar type, opens the
 * keepalive route with it as key_navigation_mode and finishes the activity.
 */
package com.tencent.mocmna.base.keepalive;

import android.support.annotation.NonNull;
import android.view.ViewTreeObserver;

import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.router.MnaRouter;

import java.util.HashMap;

class NavigationModeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	@NonNull
	final TransparentActivity activity;
	
	private boolean handled;
	
	NavigationModeLayoutListener(@NonNull TransparentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// Global layout can fire many times, and the flag keeps the route from opening more than
		// once.
		if (handled) {
			return;
		}
		handled = true;
		// 获取到可用的数据,关闭该透明类
		int navigationBarType = DisplayUtil.getNavigationBarType(activity, activity.getWindow());
		HashMap<String, String> data = new HashMap<>();
		data.put("key_navigation_mode", String.valueOf(navigationBarType));
		MnaRouter.INSTANCE.open("keepalive", data);
		
		activity.finish();
	}
}
