/*
 * Glide target that receives the guide image for a KeepAliveFloatingView. On success it marks the
 * load as done and sizes the image view to two thirds of the real screen width, scaling the height
 * by the image's aspect ratio. It then sets a transformed bitmap, removes any retry listener and
 * shows the close hint only when the image is visible. On failure it hides the hint, shows the
 * transformed error drawable and installs GuideImageClickListener, so a tap retries the same URL.
 */
package com.tencent.mocmna.base.floatingwindow.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mna.lib.utils.device.DisplayUtil;

import unnamed.BitmapUtils;
import unnamed.Logger;

class GuideImageTarget extends SimpleTarget {
	@NonNull
	final KeepAliveFloatingView floatingView;
	final String url;
	
	GuideImageTarget(@NonNull KeepAliveFloatingView floatingView, final String url) {
		super();
		this.floatingView = floatingView;
		this.url = url;
	}
	
	@Override
	public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
		// The resource is cast to Drawable, and showGuideImage further needs it to be a
		// BitmapDrawable.
		this.showGuideImage((Drawable) resource, transition);
	}
	
	public void showGuideImage(@NonNull Drawable resource,
							   @Nullable Transition<? super Drawable> animation) {
		floatingView.isLoadSuccess = true;
		int w = resource.getIntrinsicWidth();
		int h = resource.getIntrinsicHeight();
		Logger.logWarn("originWidth:" + w + ",originHeight:" + h);
		ViewGroup.LayoutParams params = floatingView.guideImg.getLayoutParams();
		int realScreenSizeX = DisplayUtil.getRealScreenSizeX(floatingView.getContext());
		int realScreenSizeY = DisplayUtil.getRealScreenSizeY(floatingView.getContext());
		params.width = realScreenSizeX * 2 / 3;
		// The aspect ratio is kept, and multiplying before dividing limits integer rounding. With
		// a screen width of 1080 the width is 720, so a 400x300 image gets a height of 300*720/400
		// = 540.
		params.height = h * params.width / w;
		floatingView.guideImg.setLayoutParams(params);
		Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
		
		Bitmap loadBitmap = BitmapUtils.transform(bitmap, 30f);
		floatingView.guideImg.setImageBitmap(loadBitmap);
		floatingView.guideImg.setOnClickListener(null);
		// 在显示引导图之后则显示关闭引导面板提示文字
		floatingView.closeReminderTv.setVisibility(floatingView.guideImg.getVisibility() == View.VISIBLE ?
				View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
		super.onLoadFailed(errorDrawable);
		
		floatingView.closeReminderTv.setVisibility(View.GONE);
		
		Bitmap bitmap = ((BitmapDrawable) errorDrawable).getBitmap();
		Bitmap loadBitmap = BitmapUtils.transform(bitmap, 30f);
		floatingView.guideImg.setImageBitmap(loadBitmap);
		floatingView.guideImg.setOnClickListener(new GuideImageClickListener(this));
	}
}
