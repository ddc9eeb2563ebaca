/*
 * Shows a circle with centered text and a caption below it, and lets the ring color change at run
 * time. The constructors inflate the layout and give the center text the gray circle drawable as
 * its starting background.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

public class DiagnosisNetworkCircle extends LinearLayout {
    private TextView mCenterTv;
    private TextView mBottomTv;
    private Context mContext;

    public DiagnosisNetworkCircle(Context context) {
        this(context, null);
    }

    public DiagnosisNetworkCircle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiagnosisNetworkCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.diag_network_circle_view, this);
        mCenterTv = findViewById(R.id.tv_center_circle);
        mBottomTv = findViewById(R.id.tv_bottom_circle);
        mCenterTv.setBackgroundResource(R.drawable.kartin_cycle_gray);
    }

    public void setCenterContent(CharSequence text) {
        mCenterTv.setText(text);
    }

    public void setBottomContent(CharSequence text) {
        mBottomTv.setText(text);
    }

    public void setCircleColor(@ColorInt int color) {
        // mutate() gives this view its own copy of the drawable's state, so recoloring does not
        // change other views using the same resource. The cast needs the background to be a
        // GradientDrawable, which any later setBackground call must keep.
        GradientDrawable backgroundShape = (GradientDrawable) mCenterTv.getBackground().mutate();
        // The ring is 12 px wide, and each call replaces the previous stroke color.
        backgroundShape.setStroke(12, color);
    }
}
