package com.tencent.mna.lib.ui.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab label with a red mark at its top right corner: a plain dot, or a number.
 */
public class TextViewWithRedTips extends TextView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showDot;
    private int redNum = -1;

    public TextViewWithRedTips(Context context) {
        this(context, null);
    }

    public TextViewWithRedTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        dotPaint.setColor(Color.RED);
        numPaint.setColor(Color.WHITE);
        numPaint.setTextAlign(Paint.Align.CENTER);
        numPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                context.getResources().getDisplayMetrics()));
    }

    /** Shows the number in the mark; 0 or less removes the number. */
    public void setRednum(int num) {
        redNum = num;
        invalidate();
    }

    public void showReddot() {
        showDot = true;
        invalidate();
    }

    public void hideReddot() {
        showDot = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (redNum > 0) {
            float r = 8 * density;
            float cx = getWidth() - r - 2 * density;
            float cy = r + 2 * density;
            canvas.drawCircle(cx, cy, r, dotPaint);
            String text = redNum > 99 ? "99+" : String.valueOf(redNum);
            canvas.drawText(text, cx, cy - (numPaint.descent() + numPaint.ascent()) / 2, numPaint);
        } else if (showDot) {
            float r = 4 * density;
            canvas.drawCircle(getWidth() - r - 4 * density, r + 4 * density, r, dotPaint);
        }
    }
}
