/*
 * Inflates a layout holding a text view and a clear icon into this LinearLayout. It attaches a
 * ClearableItemClickListener that receives this item to the icon. Getters expose both child views
 * and the text colors captured when the layout was inflated, so callers can restore them after
 * changing them.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * 自定义的可清空item View类
 */
public class ClearableItem extends LinearLayout {
    private ImageView mClearableIcon;
    TextView mClearableTv;
    ColorStateList mOrigTextColor;
    private Context mContext;

    /**
     * Chains to the two-argument constructor, so the inflation in initView runs for both.
     */
    public ClearableItem(Context context) {
        this(context, null);

    }

    public ClearableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        // Inflates into this layout, so tv_clear and img_clear become its descendants and
        // findViewById finds them.
        LayoutInflater.from(mContext).inflate(R.layout.inotool_textview_clerable, this);
        mClearableTv = (TextView) findViewById(R.id.tv_clear);
        mClearableIcon = (ImageView) findViewById(R.id.img_clear);
        // Captured once, before any caller changes the color; getOrigTextColor returns this value.
        mOrigTextColor = mClearableTv.getTextColors();

        mClearableIcon.setOnClickListener(new ClearableItemClickListener(this));

    }

    public void setTextListener(View.OnClickListener listener) {
        mClearableTv.setOnClickListener(listener);
    }

    public TextView getClearableTv() {
        return mClearableTv;
    }

    public ImageView getImageView() {
        return mClearableIcon;
    }

    public ColorStateList getOrigTextColor() {
        return mOrigTextColor;
    }
}
