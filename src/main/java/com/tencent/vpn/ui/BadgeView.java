package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge laid over a target view: setTargetView puts the target and the badge in a
 * FrameLayout at the target's place. A count of 0 (or no text) hides the badge.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(9);
        setBackgroundColor(Color.RED);
        setVisibility(View.GONE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(text == null || text.length() == 0 || "0".contentEquals(text) ? View.GONE : View.VISIBLE);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    public int getBadgeCount() {
        try {
            return Integer.parseInt(getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** Margins in dp. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        setLayoutParams(params);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // the badge always sits in a FrameLayout; other kinds keep their size and margins
        if (!(params instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(params.width, params.height);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                frame.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            frame.gravity = Gravity.RIGHT | Gravity.TOP;
            params = frame;
        }
        super.setLayoutParams(params);
    }

    /** Shows the badge over the target view. */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            group.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }
}
