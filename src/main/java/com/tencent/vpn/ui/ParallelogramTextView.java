/*
 * Draws a filled, slanted parallelogram behind the text of a text view. onMeasure stores the
 * measured size, onDraw uses that size for the shape's corners, and the fill paint comes from
 * init. setDrawPara swaps the fill colour and asks for a redraw.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import unnamed.R;

public class ParallelogramTextView extends AppCompatTextView {
    //try to draw a parallelogram as background of the widget component.
    private boolean mIsDrawParaInit = false;
    private Paint mInnerPaint;
    private int mWidth;
    private int mHeight;
    private String mDrawText = "";
    private TextPaint mTextPaint;

    public ParallelogramTextView(Context context) {
        super(context);
        init();
    }

    public ParallelogramTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Saves the measured size for onDraw, which has no other source for the shape's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //get width and height
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    private void init() {
        // The fill is anti-aliased so the slanted edges render smoothly; its first colour comes
        // from a resource until setDrawPara replaces it.
        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setColor(getResources().getColor(R.color.acc_mode_default_bg_color));
        mInnerPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For width 80 and height 40 the corners are (80,10), (10,10), (0,30) and (70,30). The top
        // edge starts an eighth of the width in from the left and the bottom edge ends that far
        // before the right, with 10 pixels left clear above and below.
        Path parallelogram = new Path();
        parallelogram.moveTo(mWidth, 10);
        parallelogram.lineTo(mWidth / 8, 10);
        parallelogram.lineTo(0, mHeight - 10);
        parallelogram.lineTo(mWidth - mWidth / 8, mHeight - 10);
        parallelogram.lineTo(mWidth, 10);
        canvas.drawPath(parallelogram, mInnerPaint);
        // This runs after the fill so the text is painted over the parallelogram.
        super.onDraw(canvas);
    }

    public void setDrawPara(int color) {
        mInnerPaint.setColor(color);
        // Without invalidate the new colour would not appear until something else triggers a
        // redraw.
        invalidate();
    }
}
