package com.tencent.vpn.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rounded on/off switch. A tap animates the knob across (state 5) and flips isChecked at the end;
 * holding starts a drag (states 1 and 2), and releasing settles to the nearer side (4 when the
 * value changed, 3 when it did not). Listeners hear of each change through broadcastEvent().
 * animateState: 0 idle, 1 pending drag, 2 dragging, 3 pending reset, 4 pending settle, 5 switch.
 */
public class SwitchButton extends View {
    private static final long ANIMATION_DURATION = 250L;
    private static final long DRAG_DELAY = 100L;

    int animateState = 0;
    final ViewState viewState = new ViewState();
    final ViewState beforeState = new ViewState();
    final ViewState afterState = new ViewState();
    float viewRadius;
    float buttonRadius;
    float buttonMinX;
    float buttonMaxX;
    final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    int uncheckColor = 0xFFDDDDDD;
    int checkedColor = 0xFF51D367;
    int checkLineColor = Color.WHITE;
    boolean isChecked;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ValueAnimator valueAnimator;
    private final Runnable dragRunnable = new SwitchDragRunnable(this);
    private boolean touchingDown;
    private long touchDownTime;
    private OnSwitchChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.addUpdateListener(new SwitchAnimatorUpdateListener(this));
        valueAnimator.addListener(new SwitchAnimationListener(this));
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (52 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewRadius = h / 2f;
        buttonRadius = viewRadius - 2f;
        buttonMinX = viewRadius;
        buttonMaxX = w - viewRadius;
        setState(viewState, isChecked);
        invalidate();
    }

    private void setState(ViewState state, boolean checked) {
        state.position = checked ? buttonMaxX : buttonMinX;
        state.radius = checked ? viewRadius : 0f;
        state.backgroundColor = checked ? checkedColor : uncheckColor;
        state.lineColor = checked ? checkLineColor : Color.TRANSPARENT;
        state.checkedLineColor = state.lineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(uncheckColor);
        canvas.drawRoundRect(rect, viewRadius, viewRadius, paint);
        // the checked colour grows from the knob as radius goes from 0 to viewRadius
        paint.setColor(viewState.backgroundColor);
        rect.set(viewRadius - viewState.radius, viewRadius - viewState.radius,
                getWidth() - viewRadius + viewState.radius, viewRadius + viewState.radius);
        canvas.drawRoundRect(rect, viewState.radius, viewState.radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(viewState.position, viewRadius, buttonRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchingDown = true;
                touchDownTime = System.currentTimeMillis();
                removeCallbacks(dragRunnable);
                postDelayed(dragRunnable, DRAG_DELAY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (animateState == 2) {
                    float x = Math.max(buttonMinX, Math.min(buttonMaxX, event.getX()));
                    float fraction = (x - buttonMinX) / Math.max(1f, buttonMaxX - buttonMinX);
                    viewState.position = x;
                    viewState.backgroundColor = (Integer) argbEvaluator.evaluate(fraction, uncheckColor, checkedColor);
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                touchingDown = false;
                removeCallbacks(dragRunnable);
                if (System.currentTimeMillis() - touchDownTime <= DRAG_DELAY && animateState == 0) {
                    performClick();
                    toggle();
                } else if (animateState == 2 || animateState == 1) {
                    valueAnimator.cancel();
                    boolean newCheck = viewState.position > (buttonMinX + buttonMaxX) / 2f;
                    settle(newCheck);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchingDown = false;
                removeCallbacks(dragRunnable);
                if (animateState == 2 || animateState == 1) {
                    valueAnimator.cancel();
                    settle(isChecked);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void settle(boolean newCheck) {
        beforeState.copy(viewState);
        setState(afterState, newCheck);
        if (newCheck == isChecked) {
            animateState = 3;
        } else {
            isChecked = newCheck;
            animateState = 4;
        }
        valueAnimator.start();
    }

    boolean isInAnimating() {
        return animateState != 0;
    }

    /** Called a moment after a press that is still held: the knob is ready to be dragged. */
    void pendingDragState() {
        if (!touchingDown || isInAnimating()) {
            return;
        }
        valueAnimator.cancel();
        animateState = 1;
        beforeState.copy(viewState);
        afterState.copy(viewState);
        afterState.backgroundColor = isChecked ? checkedColor : uncheckColor;
        valueAnimator.start();
    }

    void broadcastEvent() {
        if (listener != null) {
            listener.onSwitchChanged(this, isChecked);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    /** Sets the value at once, without animation and without telling the listener. */
    public void setChecked(boolean checked) {
        if (isInAnimating()) {
            valueAnimator.cancel();
            animateState = 0;
        }
        isChecked = checked;
        setState(viewState, checked);
        postInvalidate();
    }

    /** Animates to the other value; the listener hears of it when the animation ends. */
    public void toggle() {
        if (isInAnimating()) {
            return;
        }
        beforeState.copy(viewState);
        setState(afterState, !isChecked);
        animateState = 5;
        valueAnimator.start();
    }

    public void setOnCheckedChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(SwitchButton button, boolean isChecked);
    }

    /** Drawn state: knob centre x, checked-colour radius and the colours. */
    static class ViewState {
        float position;
        float radius;
        int backgroundColor;
        int lineColor;
        int checkedLineColor;

        void copy(ViewState source) {
            position = source.position;
            radius = source.radius;
            backgroundColor = source.backgroundColor;
            lineColor = source.lineColor;
            checkedLineColor = source.checkedLineColor;
        }
    }
}
