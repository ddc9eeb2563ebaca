/*
 * Glide target for the bitmap request made by the two-argument loadAppIcon. The loaded bitmap, or
 * on failure the decoded load_failed drawable, goes to view.setAppIcon, and nothing is shown once
 * the view has detached.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.R;

class GameIconTarget extends SimpleTarget {

  final AccelerationPresenter presenter;

  GameIconTarget(AccelerationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onResourceReady(Object resource, Transition transition) {
    // The raw SimpleTarget receives an Object; the cast holds because that request is made with
    // asBitmap.
    setIcon((Bitmap) resource, (Transition<? super Bitmap>) transition);
  }

  public void setIcon(Bitmap resource, Transition<? super Bitmap> transition) {
    if (presenter.isViewAttached()) { presenter.view.setAppIcon(resource); }
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    super.onLoadFailed(errorDrawable);
    if (presenter.isViewAttached()) {
      Context context = MnaContext.INSTANCE.getApplicationContext();
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.load_failed);
      presenter.view.setAppIcon(bitmap);
    }
  }
}
