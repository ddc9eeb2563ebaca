/*
 * Draws a gray 20 px stroked ring centered in the view, with a radius of half the width.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Logger;
import unnamed.R;

public class AccCircleView extends View {

    private Paint mPaint;

    public AccCircleView(Context context) {
        this(context, null);
    }

    public AccCircleView(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.gray_font_dark));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.logWarn("AccCircleView width:" + getWidth()
                + ",height:" + getHeight());
        // The stroke straddles the radius, so its outer 10 px are clipped; width 200 shows a ring
        // from radius 90 to 100. The height never limits the radius.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, mPaint);
    }

}
