/*
 * Draws a rounded-rectangle button whose fill shows progress as a gradient bar growing from the
 * left, with either one line of text or a scaled icon centred on top. Attributes read once in the
 * constructor set fields that drawing reads on each onDraw, and the setters change those fields
 * and invalidate. startProgressAnimator posts a Runnable on the main handler that calls
 * setProgress every 100ms to cycle the bar. stopProgressAnimator removes it and sets progress to
 * the maximum, which draws the plain fill. Progress, maximum and text are saved and restored
 * through SavedState, which SavedStateCreator rebuilds from a Parcel.
 */
package com.tencent.mocmna.ui.oversea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import unnamed.R;
import unnamed.Logger;
import unnamed.HandlerThreads;

/**
 * 海外进度按钮
 * <p>
 * 说明：此按钮形状矩形，背景色可以通过 setBackgroundColor 方式设置 也可以通过 background_color 属性设置
 * <p>
 * 背景边框宽度，背景边框颜色，背景圆角大小，可以通过 xml 设置，背景圆角大小也可以通过 set 方法设置
 * <p>
 * 其支持按钮中设置一个 icon 或者一行文字
 */
@SuppressLint("AppCompatCustomView")
public final class OverseaProgressButton extends TextView {
    /**
     * Empty rather than null, so a button with neither a text nor an icon attribute still takes
     * the text branch in drawing.
     */
    private static final String DEFAULT_TEXT = "";
    @ColorInt
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * In sp; converted with scaledDensity when no text_size attribute is given and when
     * setTextSize gets a negative size.
     */
    private static final int DEFAULT_TEXT_SIZE_SP = 12;

    /**
     * In dp; used when no radius attribute is given and when setBackgroundRadius gets a negative
     * radius.
     */
    private static final int DEFAULT_BACKGROUND_RADIUS_DP = 6;
    private static final int DEFAULT_BACKGROUND_COLOR_ID = android.R.color.holo_blue_dark;
    private static final int DEFAULT_BACKGROUND_BORDER_WIDTH_DP = 0;

    private static final int DEFAULT_BACKGROUND_GRADIENT_START_COLOR_ID = android.R.color.holo_blue_dark;
    private static final int DEFAULT_BACKGROUND_GRADIENT_END_COLOR_ID = android.R.color.holo_blue_light;
    private static final int DEFAULT_BACKGROUND_BORDER_COLOR_ID = android.R.color.holo_blue_dark;
    private static final int DEFAULT_MAX_PROGRESS = 100;
    private static final int INIT_PROGRESS = 0;
    /**
     * The icon is scaled so its drawn height is this fraction of the view height, keeping its
     * aspect ratio.
     */
    private static final float ICON_HEIGHT_WEIGHT = 0.7f;

    /**
     * Marker for "no icon"; drawing only takes the icon branch when mIconResId differs from it.
     */
    private static final int ICON_RES_ID_NOT_SET = -1;

    /**
     * 背景边框的宽度和颜色
     */
    private float mBackgroundBorderWidth;

    @ColorInt
    private int mBackgroundBorderColor;

    /**
     * 背景圆角半径
     */
    private float mBackgroundRadius;

    /**
     * 背景颜色
     */
    @ColorInt
    private int mBackgroundColor;

    /**
     * 当在加载中时，按钮背景的渐变颜色的开始色
     */
    @ColorInt
    private int mBackgroundGradientStartColor;

    /**
     * 当在加载中时，按钮背景的渐变颜色的结束色
     */
    @ColorInt
    private int mBackgroundGradientEndColor;

    /**
     * 按钮文字
     */
    private String mText;

    @ColorInt
    private int mTextColor;
    private float mTextSize;

    @IdRes
    private int mIconResId;


    /**
     * setProgress keeps this within 0..mMaxProgress; at either end the background is drawn without
     * a progress bar.
     */
    private int mProgress;
    private int mMaxProgress;

    /**
     * 背景画笔和文字画笔
     */
    private Paint mBackgroundPaint;
    private volatile Paint mTextPaint;

    /*
     * 进度动画任务
     */
    private Runnable mProgressAnimatorTask = new ProgressAnimatorTask(this);


    /**
     * Lets startProgressAnimator post the task only once, since each run reposts itself and a
     * second post would start a second chain advancing the shared counter twice as often.
     */
    private boolean mProgressAnimatorStarted = false;

    public OverseaProgressButton(Context context) {
        this(context, null);
    }

    public OverseaProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In edit mode attribute parsing and paint setup are skipped, and onDraw skips drawing too, so
     * the unset paints are never touched.
     */
    public OverseaProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initAttrs(context, attrs);
            init();
        }
    }

    /**
     * The finally block recycles the TypedArray even if a lookup throws.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OverseaProgressButton);
        try {

            mBackgroundBorderWidth = typedArray.getDimension(
                    R.styleable.OverseaProgressButton_background_border_width,
                    dp2px(DEFAULT_BACKGROUND_BORDER_WIDTH_DP));
            mBackgroundBorderColor = typedArray.getColor(
                    R.styleable.OverseaProgressButton_background_border_color,
                    ContextCompat.getColor(context, DEFAULT_BACKGROUND_BORDER_COLOR_ID));
            mBackgroundRadius = typedArray.getDimension(
                    R.styleable.OverseaProgressButton_background_radius,
                    dp2px(DEFAULT_BACKGROUND_RADIUS_DP));
            mBackgroundColor = typedArray.getColor(
                    R.styleable.OverseaProgressButton_background_color,
                    ContextCompat.getColor(context, DEFAULT_BACKGROUND_COLOR_ID));
            mBackgroundGradientStartColor = typedArray.getColor(
                    R.styleable.OverseaProgressButton_background_gradient_start_color,
                    ContextCompat.getColor(context, DEFAULT_BACKGROUND_GRADIENT_START_COLOR_ID));
            mBackgroundGradientEndColor = typedArray.getColor(
                    R.styleable.OverseaProgressButton_background_gradient_end_color,
                    ContextCompat.getColor(context, DEFAULT_BACKGROUND_GRADIENT_END_COLOR_ID));
            mText = typedArray.getString(R.styleable.OverseaProgressButton_text);
            // Text stays null only when there is no text attribute but there is an icon attribute,
            // which makes drawing show the icon.
            if (null == mText && !typedArray.hasValue(R.styleable.OverseaProgressButton_icon_src)) {
                mText = DEFAULT_TEXT;
            }
            mTextColor = typedArray.getColor(
                    R.styleable.OverseaProgressButton_text_color,
                    DEFAULT_TEXT_COLOR);
            mTextSize = typedArray.getDimension(
                    R.styleable.OverseaProgressButton_text_size,
                    sp2px(DEFAULT_TEXT_SIZE_SP));
            mIconResId = typedArray.getResourceId(
                    R.styleable.OverseaProgressButton_icon_src, ICON_RES_ID_NOT_SET);

            mProgress = typedArray.getInt(
                    R.styleable.OverseaProgressButton_progress,
                    INIT_PROGRESS);
            mMaxProgress = typedArray.getInt(
                    R.styleable.OverseaProgressButton_max_progress,
                    DEFAULT_MAX_PROGRESS);

        } finally {
            typedArray.recycle();
        }
    }

    private void init() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        // Renders the view in a software layer, using mTextPaint as the layer paint.
        setLayerType(LAYER_TYPE_SOFTWARE, mTextPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isInEditMode()) {
            drawing(canvas);
        }
    }

    private void drawing(Canvas canvas) {
        // The background is drawn first so text or icon lands on top of it.
        drawBackground(canvas);

        // mText is null only when an icon is chosen; text therefore wins whenever both are set.
        if (null != mText) {
            drawTextAbove(canvas);
        } else if (ICON_RES_ID_NOT_SET != mIconResId) {
            drawIconAbove(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        RectF rectF = new RectF(0, 0, w, h);
        // The stroke is centred on the view edge, so half of it falls outside; the fill rect is
        // then inset by half the width to meet the stroke's inner edge. For a 4px border and w=200
        // the fill spans 2..198.
        if (0 < mBackgroundBorderWidth) {
            mBackgroundPaint.setStyle(Paint.Style.STROKE);
            mBackgroundPaint.setStrokeWidth(mBackgroundBorderWidth);
            mBackgroundPaint.setColor(mBackgroundBorderColor);
            canvas.drawRoundRect(rectF, mBackgroundRadius, mBackgroundRadius, mBackgroundPaint);

            float halfBorderWidth = mBackgroundBorderWidth / 2;
            rectF = new RectF(0 + halfBorderWidth, 0 + halfBorderWidth,
                    w - halfBorderWidth, h - halfBorderWidth);
            mBackgroundPaint.setStyle(Paint.Style.FILL);
        }

        mBackgroundPaint.setColor(mBackgroundColor);
        // Empty or full progress draws only the plain fill, with no gradient bar.
        if (0 == mProgress || mMaxProgress == mProgress) {
            canvas.drawRoundRect(rectF, mBackgroundRadius, mBackgroundRadius, mBackgroundPaint);
        } else {
            canvas.save();
            canvas.drawRoundRect(rectF, mBackgroundRadius, mBackgroundRadius, mBackgroundPaint);

            // Float division gives the bar's share of the width; progress 30 of 100 on w=200 gives
            // right=60. Integer division would yield 0 for any progress below the maximum.
            int right = (int) (mProgress / (mMaxProgress + 0.f) * w);
            RectF progressRectF = new RectF(0, 0, right, h);

            // The gradient runs from 0 to right, so the bar shows the full start-to-end colour
            // range at any length.
            Shader shader = new LinearGradient(0, 0, right, 0, mBackgroundGradientStartColor,
                    mBackgroundGradientEndColor, Shader.TileMode.CLAMP);
            mBackgroundPaint.setShader(shader);

            // setting the porter duff mode using PorterDuff.Mode.SRC_ATOP
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_ATOP);
            // SRC_ATOP paints the bar only over pixels the rounded background already covered, so
            // the bar's left corners follow the rounding.
            mBackgroundPaint.setXfermode(porterDuffXfermode);

            // update the progress rect shape as per the progress
            canvas.drawRect(progressRectF, mBackgroundPaint);
            canvas.restore();

            // reset the shader and porter duff mode to null
            mBackgroundPaint.setShader(null);
            mBackgroundPaint.setXfermode(null);
        }
    }

    private void drawTextAbove(Canvas canvas) {
        // Centres horizontally by the measured text width. The baseline is half the height minus
        // the mean of descent and ascent; with height 40, ascent -12 and descent 4 it is 20 - (2 -
        // 6) = 24.
        float left = (getMeasuredWidth() - mTextPaint.measureText(mText)) / 2;
        float top = (canvas.getHeight() / 2)
                - ((mTextPaint.descent() / 2) + (mTextPaint.ascent() / 2));

        mTextPaint.setShader(null);

        // Colour and size are applied here on each draw because setTextColor and setTextSize only
        // update fields.
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        canvas.drawText(mText, left, top, mTextPaint);
    }

    private void drawIconAbove(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // The resource is decoded again on every draw.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), mIconResId);
        int bitmapWd = iconBitmap.getWidth();
        int bitmapHt = iconBitmap.getHeight();
        // With h=100 and a 50x40 bitmap, weight is 70/40 = 1.75, giving 87x70. On w=200 the rect
        // spans 56..144 by 15..85, since it is built from both sides symmetrically.
        float weight = h * ICON_HEIGHT_WEIGHT / bitmapHt;
        int drawWd = (int) (bitmapWd * weight);
        int drawHt = (int) (bitmapHt * weight);

        int left = (w - drawWd) / 2;
        int top = (h - drawHt) / 2;
        Rect rect = new Rect(left, top, w - left, h - top);
        canvas.drawBitmap(iconBitmap, null, rect, null);
    }

    /**
     * 设置背景圆角大小
     *
     * @param radius px值
     */
    public void setBackgroundRadius(float radius) {
        // Negative falls back to the 6dp default; zero is kept and gives square corners.
        mBackgroundRadius = 0 > radius ? dp2px(DEFAULT_BACKGROUND_RADIUS_DP) : radius;
        invalidate();
    }

    /**
     * @param color 背景色
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        mBackgroundColor = color;
        invalidate();
    }

    /**
     * 设置进度背景的开始色
     *
     * @param color 进度背景的开始色
     */
    public void setBackgroundGradientStartColor(@ColorInt int color) {
        mBackgroundGradientStartColor = color;
        invalidate();
    }

    /**
     * 设置进度背景的结束色
     *
     * @param color 进度背景的结束色
     */
    public void setBackgroundGradientEndColor(@ColorInt int color) {
        mBackgroundGradientEndColor = color;
        invalidate();
    }

    /**
     * 设置显示文字
     *
     * @param text 字符串
     */
    public void setText(String text) {
        // Null becomes the empty string so the text branch still wins; clearing the icon id makes
        // text replace any icon.
        mText = null == text ? DEFAULT_TEXT : text;
        mIconResId = ICON_RES_ID_NOT_SET;
        invalidate();
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        mTextColor = color;
        invalidate();
    }

    @Override
    public void setTextSize(float textSize) {
        // The value is used as pixels when drawing, unlike TextView's sp-based setTextSize; super
        // isn't called, so TextView's own size is untouched. A negative value falls back to 12sp.
        mTextSize = 0 > textSize ? sp2px(DEFAULT_TEXT_SIZE_SP) : textSize;
        invalidate();
    }

    /**
     * 以图片（drawable）的形式显示，此时不显示文字
     *
     * @param iconResId 图片资源 id
     */
    public void setIconResId(@IdRes int iconResId) {
        mIconResId = iconResId;
        // Nulling the text is what makes drawing choose the icon.
        mText = null;
        invalidate();
    }

    /**
     * 设置进度
     *
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        // Out-of-range values reset to 0 rather than being clamped; with max 100, progress 150
        // becomes 0.
        mProgress = progress < 0 || mMaxProgress < progress ? INIT_PROGRESS : progress;
        invalidate();
    }

    /**
     * 设置最大进度
     *
     * @param maxProgress 最大进度
     */
    public void setMaxProgress(int maxProgress) {
        // Negative falls back to 100; current progress is not rechecked against the new maximum.
        mMaxProgress = maxProgress < 0 ? DEFAULT_MAX_PROGRESS : maxProgress;
        invalidate();
    }

    /**
     * 启动进度增长器
     */
    public void startProgressAnimator() {
        if (!mProgressAnimatorStarted) {
            Logger.logWarn("[OverseaProgressButton] startProgressAnimator");
            // Runs the first step as soon as the main handler gets to it; later steps are reposted
            // by the task.
            HandlerThreads.getMainHandler().post(mProgressAnimatorTask);
            mProgressAnimatorStarted = true;
        }
    }

    /**
     * 停止进度增长器
     */
    public void stopProgressAnimator() {
        Logger.logWarn("[OverseaProgressButton] stopProgressAnimator");
        // Removes the pending repost, which ends the chain. The task keeps its counter, so a later
        // start resumes from the last value.
        HandlerThreads.getMainHandler().removeCallbacks(mProgressAnimatorTask);
        mProgressAnimatorStarted = false;
        // Full progress makes drawBackground show the plain fill.
        setProgress(mMaxProgress);
    }

    /**
     * 恢复 UI
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState returned by onSaveInstanceState. Fields are assigned
        // directly, bypassing the setters' range checks, and no invalidate is requested.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        mProgress = ss.progress;
        mMaxProgress = ss.maxProgress;
        mText = ss.text;
    }

    /**
     * 保存 UI 的状态
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        // Text may be null when an icon is shown; Parcel.writeString and readString carry null
        // through.
        return new SavedState(parcelable, mProgress, mMaxProgress, mText);
    }

    private int dp2px(int dp) {
        // Truncates toward zero; at density 2.75, 6dp is 16.5, which becomes 16px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    private int sp2px(int sp) {
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity);
    }


    /**
     * 保存 OverseaProgressButton 状态的类
     */
    public static class SavedState extends View.BaseSavedState {

        private int progress;
        private int maxProgress;
        private String text;

        public SavedState(Parcelable parcelable, int progress, int maxProgress, String text) {
            super(parcelable);
            this.progress = progress;
            this.maxProgress = maxProgress;
            this.text = text;
        }

        /**
         * Reads in the same order writeToParcel writes: superclass state, then progress,
         * maxProgress and text.
         */
        SavedState(Parcel in) {
            super(in);
            this.progress = in.readInt();
            this.maxProgress = in.readInt();
            this.text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(progress);
            dest.writeInt(maxProgress);
            dest.writeString(text);
        }

        /**
         * Parcelable requires a public static CREATOR field; construction is delegated to
         * SavedStateCreator.
         */
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

    }

    /**
     * 进度增长器，每 100ms 增加最大进度的十分之一，循环显示
     */
    private static class ProgressAnimatorTask implements Runnable {
        /**
         * Starting at -1 with max 100 yields 9, 19, … 99, then 109 % 100 = 9 again. The cycle
         * never hits 0 or 100, so the bar is always drawn.
         */
        private int mCurrentProgress = -1;

        /**
         * A weak reference lets pending posts not keep the view alive; once it is collected, run
         * returns without reposting and the chain ends.
         */
        private final WeakReference<OverseaProgressButton> mButtonRef;

        public ProgressAnimatorTask(OverseaProgressButton button) {
            mButtonRef = new WeakReference<>(button);
        }

        @Override
        public void run() {
            OverseaProgressButton button = mButtonRef.get();
            if (null == button) {
                return;
            }

            // The step is an integer tenth of the maximum, and the modulo wraps the counter back
            // into range.
            mCurrentProgress += (button.mMaxProgress / 10);
            mCurrentProgress %= button.mMaxProgress;

            button.setProgress(mCurrentProgress);
            // Reposts itself so the bar keeps advancing until stopProgressAnimator removes it.
            HandlerThreads.getMainHandler().postDelayed(this, 100);
        }
    }

}
