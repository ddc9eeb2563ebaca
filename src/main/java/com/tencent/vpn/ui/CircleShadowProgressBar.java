/*
 * Draws two concentric rings sized from the view's measured width and height. After setProgress it
 * also draws a thick arc over the inner ring, starting at the top and sweeping clockwise in
 * proportion to a 0..100 progress value. setPaintColor turns that arc off again. Both setters
 * schedule a redraw through postInvalidate.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mna.lib.utils.device.DisplayUtil;

import unnamed.R;

/**
 * 圆形进度条类
 */
public class CircleShadowProgressBar extends View {
    // 圆形颜色
    int mCircleColor;
    // 圆环的宽度
    float mCircleWidth;
    // 圆心x坐标
    float mCenterX;
    // 圆心y坐标
    float mCenterY;
    // 半径
    float mRadius;
    // 进度值
    int mProgress;
    // 是否在加速
    boolean isAcc = false;
    /**
     * Ring colors are resolved once in the constructor and cannot be changed later.
     */
    private final int mInnerColor;
    private final int mOuterColor;
    private final int mProgressColor;

    public CircleShadowProgressBar(Context context) {
        this(context, null);
    }

    public CircleShadowProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleShadowProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleShadowProgressBar);
        // 设置默认颜色
        mCircleColor = getResources().getColor(R.color.acc_default_circle_bg);
        // The ring width defaults to 10 dp when the attribute is absent, and it sets the insets of
        // both rings.
        mCircleWidth = typedArray.getDimension(R.styleable.CircleShadowProgressBar_circle_width, DisplayUtil.dip2px(context, 10));
        typedArray.recycle();
        mInnerColor = getResources().getColor(R.color.acc_circle_progress_inner_ring_color);
        mOuterColor = getResources().getColor(R.color.acc_circle_progress_outer_ring_color);
        mProgressColor = getResources().getColor(R.color.acc_circle_progressing_color);
        // Starts at full progress, but nothing is drawn until setProgress turns on isAcc.
        mProgress = 100;
        // Software rendering is forced for this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCenterX = getMeasuredWidth() / 2;
        mCenterY = getMeasuredHeight() / 2;
        // The radius comes from the width alone, so it assumes a square view.
        mRadius = mCenterX - mCircleWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setColor(mCircleColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleWidth);// 设置圆环的宽度

        // The outer ring is inset by one ring width and the inner ring by two, so their strokes
        // sit side by side. For example, a 200 px view with a 10 px width gives rectangles 10..190
        // and 20..180.
        RectF outerRectF = new RectF(mCircleWidth + 0, mCircleWidth + 0, mCenterX * 2 - mCircleWidth, mCenterY * 2 - mCircleWidth);
        RectF rectF = new RectF(mCircleWidth * 2 + 0, mCircleWidth * 2 + 0, mCenterX * 2 - mCircleWidth * 2, mCenterY * 2 - mCircleWidth * 2);

        mPaint.setColor(mInnerColor);
        canvas.drawArc(rectF, 270, 360, false, mPaint);
        mPaint.setColor(mOuterColor);
        canvas.drawArc(outerRectF, 270, 360, false, mPaint);
        // Progress is converted to degrees: 50 gives 180, 100 gives 360.
        int progressTmp = (int) (mProgress * 3.6);
        // The arc starts at 270 degrees, the top, and is drawn 2.7 times wider than the rings so
        // it covers the inner ring.
        if (isAcc) {
            mPaint.setColor(mProgressColor);// 设置进度的颜色
            mPaint.setStrokeWidth(mCircleWidth * 2.7f);
            canvas.drawArc(rectF, 270, progressTmp, false, mPaint);
        }
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * 设置进度以及颜色
     */
    public void setProgress(int progress) {
        // Clamps to 0..100, for example 150 to 100 and -5 to 0, and turns on the progress arc.
        // postInvalidate lets this be called from a non-UI thread.
        isAcc = true;
        mCircleColor = getResources().getColor(R.color.home_star_blue);
        if (progress > 100) {
            progress = 100;
        }

        mProgress = progress < 0 ? 0 : progress;
        postInvalidate();
    }

    public void setPaintColor(int circleColor) {
        // Turns the progress arc off; the rings stay.
        isAcc = false;
        mCircleColor = circleColor;
        postInvalidate();
    }


}
