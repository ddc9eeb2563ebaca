/*
 * Composite view that inflates a circular progress gauge, a caption below it and a button, and
 * forwards value, text and color updates to the gauge. Each forwarding setter checks the gauge
 * reference for null first, so its calls are ignored rather than failing if the layout did not
 * provide the gauge. A click on the button hands the stored context, the game package name held in
 * VpnStaticVariable and this view to AppMemoryUtils.clearBackgroundAppMem.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mocmna.utils.AppMemoryUtils;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.R;

public class DiagnosisNetworkCircleView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private CircleProgress mCircleProgress;
    private TextView mBottomTv;
    private Button mBottomBt;

    public DiagnosisNetworkCircleView(Context context) {
        this(context, null);
    }

    public DiagnosisNetworkCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiagnosisNetworkCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation happens in the constructor, so the child views exist as soon as the view is
        // built; the two shorter constructors chain into this one.
        initView(context);
    }

    public void initView(Context context) {
        this.mContext = context;
        // Attaches the inflated layout as children of this LinearLayout, which is why findViewById
        // on this view finds the gauge, the caption and the button.
        LayoutInflater.from(mContext).inflate(R.layout.diag_network_circle_progress_view, this);
        mBottomTv = (TextView) findViewById(R.id.tv_bottom_circle);
        mCircleProgress = (CircleProgress) findViewById(R.id.circle_progress_bar);
        mBottomBt = (Button) findViewById(R.id.tv_bottom_bt);
        mBottomBt.setOnClickListener(this);

    }

    public void setBottomContent(CharSequence text) {
        mBottomTv.setText(text);
    }

    public void reset() {
        if (mCircleProgress != null) {
            mCircleProgress.reset();
        }
    }

    public void setValueText(String text) {
        if (mCircleProgress != null) {
            mCircleProgress.setValueText(text);
        }
    }

    /**
     * Same as setValueText, but also asks the gauge to redraw straight away.
     */
    public void setValueTextDraw(String text) {
        if (mCircleProgress != null) {
            mCircleProgress.setValueText(text);
            mCircleProgress.invalidate();
        }
    }

    public void setHintText(String text) {
        if (mCircleProgress != null) {
            mCircleProgress.setHintText(text);
        }
    }

    public void setValueColor(int color) {
        if (mCircleProgress != null) {
            mCircleProgress.setValueColor(color);
        }
    }

    public void setGradientColors(int[] colors) {
        if (mCircleProgress != null) {
            mCircleProgress.setGradientColors(colors);
        }
    }

    public void setValue(float value) {
        if (mCircleProgress != null) {
            mCircleProgress.setValue(value);
        }
    }

    public void setValue(float value, long duration) {
        if (mCircleProgress != null) {
            mCircleProgress.setValue(value, duration);
        }
    }

    public float getMaxValue() {
        if (mCircleProgress != null) {
            return mCircleProgress.getMaxValue();
        }

        // With no gauge found, callers get a maximum of 0 instead of an exception.
        return 0;
    }

    public void setButtonVisibility(int visibility) {
        if (mBottomBt != null) {
            mBottomBt.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        // Fires for the bottom button, the only view this listener is registered on here, and uses
        // the context saved in initView.
        AppMemoryUtils.clearBackgroundAppMem(mContext, VpnStaticVariable.sGamePackageName, this);
    }
}
