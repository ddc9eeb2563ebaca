/*
 * Shows a popup bubble anchored to this image while it is pressed. The constructor creates the
 * BubblePopup and then applies the XML attributes to it through the public setters, so the setters
 * apply to the popup only once it exists. A press shows the bubble, and release or cancel
 * dismisses it; each step notifies the optional LifeCycleCallbacks. Every layout pass refreshes
 * the popup's position.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.mna.lib.utils.device.DisplayUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.R;

/**
 * 气泡view类
 */
public final class BubbleTipsView extends AppCompatImageView {
    private static final int DEFAULT_TEXT_COLOR = 0xFF000000;
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final int DEFAULT_BUBBLE_BACKGROUND_COLOR = 0xFFFFFFFF;
    /**
     * 5 is directionLeft | directionRight (1 | 4).
     */
    private static final int DEFAULT_BUBBLE_POSITION = 5;
    private LifeCycleCallbacks mBubbleViewLifeCycleCallbacks;
    private BubblePopup mBubblePopup;

    public BubbleTipsView(@NonNull Context context) {
        this(context, null);
    }

    public BubbleTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * 设置气泡中的文字
     *
     * @param bubbleText 气泡中的文字
     */
    public final void setText(@Nullable CharSequence bubbleText) {
        // A null or empty string is ignored, so a missing text attribute leaves the popup's own
        // text unchanged.
        if (!TextUtils.isEmpty(bubbleText) && mBubblePopup != null) {
            mBubblePopup.setMessageText(bubbleText);
        }
    }

    /**
     * 设置气泡中的文字大小
     *
     * @param textSizeInSp 气泡中的文字大小，单位为sp
     */
    public final void setTextSize(float textSizeInSp) {
        // Sizes of zero or below are ignored.
        if (textSizeInSp > 0 && mBubblePopup != null) {
            mBubblePopup.setMessageTextSize(textSizeInSp);
        }
    }

    /**
     * 设置气泡中的文字颜色
     *
     * @param bubbleTextColor 气泡中的文字颜色
     */
    public final void setTextColor(@ColorInt int bubbleTextColor) {
        if (mBubblePopup != null) {
            mBubblePopup.setMessageTextColor(bubbleTextColor);
        }
    }

    /**
     * 设置气泡的背景颜色
     *
     * @param bubbleBackgroundColor 气泡的背景颜色
     */
    public final void setBubbleBackgroundColor(@ColorInt int bubbleBackgroundColor) {
        if (mBubblePopup != null) {
            // The background color is passed to the popup as its arrow color.
            mBubblePopup.setArrowColor(bubbleBackgroundColor);
        }
    }

    /**
     * 设置气泡的位置
     *
     * @param bubblePosition 气泡的位置
     */
    public final void setBubblePosition(@PositionInt int bubblePosition) {
        if (mBubblePopup != null) {
            mBubblePopup.setGravity(bubblePosition);
        }
    }

    /**
     * 气泡的生命周期callback
     *
     * @param bubbleViewLifeCycleCallbacks 气泡的生命周期callback
     */
    public final void setBubbleViewLifeCycleCallbacks(@Nullable LifeCycleCallbacks bubbleViewLifeCycleCallbacks) {
        mBubbleViewLifeCycleCallbacks = bubbleViewLifeCycleCallbacks;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mBubblePopup is created in the constructor, so it is non-null here. The popup is
        // repositioned on every layout pass of the anchor.
        mBubblePopup.refreshLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN claims the gesture, so the matching ACTION_UP or
        // ACTION_CANCEL is delivered here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mBubblePopup != null) {
                    mBubblePopup.showPopup();
                    if (mBubbleViewLifeCycleCallbacks != null) {
                        mBubbleViewLifeCycleCallbacks.onBubbleShow();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBubblePopup != null) {
                    mBubblePopup.dismiss();
                    if (mBubbleViewLifeCycleCallbacks != null) {
                        mBubbleViewLifeCycleCallbacks.onBubbleDismiss();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The popup must exist before the attributes are applied, because each setter does nothing
     * while mBubblePopup is null.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mBubblePopup = new BubblePopup(context, this);
        initFromAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.BubbleTipsView, defStyleAttr, defStyleRes
        );

        setText(typedArray.getString(R.styleable.BubbleTipsView_text));
        // The size is read in pixels, defaulting to 12 sp converted to pixels, then converted back
        // to sp, since setTextSize expects sp.
        setTextSize(
                DisplayUtil.px2sp(
                        context,
                        typedArray.getDimensionPixelSize(
                                R.styleable.BubbleTipsView_text_size,
                                DisplayUtil.sp2px(context, DEFAULT_TEXT_SIZE)
                        )
                )
        );
        setTextColor(typedArray.getColor(R.styleable.BubbleTipsView_text_color,
                DEFAULT_TEXT_COLOR));
        // The background is read as a plain int, not through getColor, and defaults to opaque
        // white.
        setBubbleBackgroundColor(
                typedArray.getInt(R.styleable.BubbleTipsView_bubble_background,
                        DEFAULT_BUBBLE_BACKGROUND_COLOR)
        );
        setBubblePosition(
                preProcessBubblePosition(typedArray.getInt(
                        R.styleable.BubbleTipsView_bubble_position,
                        DEFAULT_BUBBLE_POSITION)
                )
        );
        // Recycles the TypedArray only after every attribute above has been read.
        typedArray.recycle();
    }

    /**
     * Accepts only 5 (left|right), 6 (top|right), 9 (left|bottom) and 10 (top|bottom); any other
     * value becomes 5. For example, 3 (left|top) maps to 5.
     */
    private int preProcessBubblePosition(int position) {
        boolean validFlag = false;
        switch (position) {
            case DEFAULT_BUBBLE_POSITION:
            case PositionFlag.directionTop | PositionFlag.directionRight:
            case PositionFlag.directionLeft | PositionFlag.directionBottom:
            case PositionFlag.directionTop | PositionFlag.directionBottom:
                validFlag = true;
                break;
        }
        return validFlag ? position : DEFAULT_BUBBLE_POSITION;
    }

    /**
     * Called right after the popup is shown or dismissed from onTouchEvent.
     */
    public interface LifeCycleCallbacks {
        void onBubbleShow();

        void onBubbleDismiss();
    }

    /**
     * One bit per direction, so positions are combined with bitwise OR.
     */
    public interface PositionFlag {
        int directionLeft = 0b0_1;
        int directionTop = 0b1_0;
        int directionRight = 0b1_00;
        int directionBottom = 0b1_000;
    }

    /**
     * flag = true lets lint accept OR-combined values; SOURCE retention means nothing remains at
     * runtime.
     */
    @IntDef(flag = true, value = {
            PositionFlag.directionLeft,
            PositionFlag.directionTop,
            PositionFlag.directionRight,
            PositionFlag.directionBottom
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PositionInt {
    }
}
