package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob; a tap toggles it and tells the
 * listener.
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnSwitchChangeListener {
        void onSwitchChanged(SwitchButton button, boolean isChecked);
    }

    boolean isChecked;
    int checkedColor = Color.parseColor("#51D367");
    int uncheckColor = Color.parseColor("#DDDDDD");
    private OnSwitchChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        if (isChecked != checked) {
            isChecked = checked;
            invalidate();
        }
    }

    public void toggle() {
        isChecked = !isChecked;
        invalidate();
        broadcastEvent();
    }

    public void setOnCheckedChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    void broadcastEvent() {
        if (listener != null) {
            listener.onSwitchChanged(this, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        if (isEnabled()) {
            toggle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(isChecked ? checkedColor : uncheckColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isChecked ? w - r : r, r, r * 0.8f, paint);
    }
}
