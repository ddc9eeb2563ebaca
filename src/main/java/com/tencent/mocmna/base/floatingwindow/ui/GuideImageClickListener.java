/*
 * Installed on the guide image after a failed load, so each tap logs and asks the floating view to
 * request the same URL again.
 */
package com.tencent.mocmna.base.floatingwindow.ui;

import android.view.View;

import unnamed.Logger;

// 用于当图片加载失败时,点击图片重新加载一次
class GuideImageClickListener implements View.OnClickListener {
	private final GuideImageTarget target;
	
	GuideImageClickListener(GuideImageTarget target) {
		this.target = target;
	}
	
	@Override
	public void onClick(View v) {
		Logger.logWarn("guideImg onClick");
		target.floatingView.glideRequest(target.url);
	}
}
