/*
 * Animates a row of point images taken from an inflated layout, used while acceleration runs. Each
 * image gets its own looping AnimationDrawable with one frame per image, and only the frame at
 * that image's own index shows the highlight drawable. Because startAllAnim starts them all
 * together, the highlight seems to travel along the row. Optional leading and trailing frames, set
 * before starting, lengthen each cycle. stopAllAnim puts the static normal image back on every
 * view.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.R;

/**
 * 加速过程中采用的linkView类
 */
public class AccelerateLinkView extends LinearLayout {
    /**
     * Only the ImageView children of the inner layout, in layout order; index i is both the view
     * and its highlight slot.
     */
    private ArrayList<ImageView> mContentImageViews;
    private Context mContext;
    /**
     * After initView, this equals mContentImageViews.size(), not the raw child count.
     */
    private int mImageViewCount;
    /**
     * Milliseconds per frame, applied to every frame, including the appended ones.
     */
    private int mAnimDuration = 500;
    @DrawableRes
    private int mHighLightContentId;
    @DrawableRes
    private int mNormalContentId;
    @DrawableRes
    private int mAppendFramesLeftId;
    @DrawableRes
    private int mAppendFramesId;

    /**
     * Number of leading frames added before the per-image frames; 0 adds none.
     */
    private int mAppendFramesLeftNum = 0;
    /**
     * Number of trailing frames added after the per-image frames.
     */
    private int mAppendFramesNum = 0;

    public AccelerateLinkView(Context context) {
        this(context, null);
    }

    public AccelerateLinkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccelerateLinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The inflated layout's first child must be the LinearLayout that holds the point images;
     * other child types are skipped.
     */
    public void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.acc_link_view, this);
        LinearLayout contentLinearLayout = (LinearLayout) getChildAt(0);

        mHighLightContentId = R.drawable.acc_top_point_highlight;
        mNormalContentId = R.drawable.acc_top_point_normal;
        mAppendFramesLeftId = R.drawable.acc_top_point_normal;
        mAppendFramesId = R.drawable.acc_top_point_normal;

        mImageViewCount = contentLinearLayout.getChildCount();
        mContentImageViews = new ArrayList<>();
        for (int i = 0; i < mImageViewCount; i++) {
            if (contentLinearLayout.getChildAt(i) instanceof ImageView) {
                mContentImageViews.add((ImageView) contentLinearLayout.getChildAt(i));
            }
        }

        // Recounts so that non-image children do not count toward the animated items.
        mImageViewCount = mContentImageViews.size();
    }

    /**
     * 高亮显示某个线条
     */
    private void highlightChildAt(int pos) {
        if (pos >= 0 && pos < mImageViewCount) {
            mContentImageViews.get(pos).setImageResource(mHighLightContentId);
        }
    }

    /**
     * 还原高亮显示某个线条
     */
    private void normalizeChildAt(int pos) {
        if (pos >= 0 && pos < mImageViewCount) {
            mContentImageViews.get(pos).setImageResource(mNormalContentId);
        }
    }

    /**
     * 还原高亮显示所有线条
     */
    private void normalizeAllChildren() {
        for (ImageView view : mContentImageViews) {
            view.setImageResource(mNormalContentId);
        }
    }

    /**
     * 开始每根线条的动画
     */
    private void startAnimAt(int pos) {
        // Example: with 3 images, pos 1 and no extra frames, the frames are normal, highlight,
        // normal at 500 ms each, so the loop lasts 1500 ms. Leading frames come first and trailing
        // frames last. pos must be a valid index, because get(pos) has no bounds check here.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        Drawable highLightDrawable = getResources().getDrawable(mHighLightContentId);
        Drawable normalDrawable = getResources().getDrawable(mNormalContentId);
        Drawable appendFramesLeftDrawable = getResources().getDrawable(mAppendFramesLeftId);
        Drawable appendFramesDrawable = getResources().getDrawable(mAppendFramesId);
        for (int i = 0; i < mAppendFramesLeftNum; i++) {
            animationDrawable.addFrame(appendFramesLeftDrawable, mAnimDuration);
        }
        for (int i = 0; i < mImageViewCount; i++) {
            if (i == pos) {
                animationDrawable.addFrame(highLightDrawable, mAnimDuration);
            } else {
                animationDrawable.addFrame(normalDrawable, mAnimDuration);
            }
        }
        for (int i = 0; i < mAppendFramesNum; i++) {
            animationDrawable.addFrame(appendFramesDrawable, mAnimDuration);
        }
        animationDrawable.setOneShot(false);
        // Replaces the view's current image with the animation; stopAllAnim replaces it back with
        // a static drawable.
        mContentImageViews.get(pos).setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * 获取有动画的内容的总数
     */
    public int getAnimContentsCount() {
        return mImageViewCount;
    }

    /**
     * 启动过程中所有动画
     */
    public void startAllAnim() {
        // Starts every view in the same pass, so their loops stay in step and view i shows the
        // highlight during time slot i.
        for (int i = 0; i < mImageViewCount; i++) {
            startAnimAt(i);
        }
    }

    /**
     * 停止过程中所有动画
     */
    public void stopAllAnim() {
        // Stops the animations by swapping each view's drawable for the normal image, not by
        // calling stop on them.
        normalizeAllChildren();
    }

    /**
     * 设置在动画之前的帧
     */
    public void appendFramesLeft(@DrawableRes int drawableId, int framesNum) {
        // Affects only animations started after this call; running ones keep their frames.
        mAppendFramesLeftId = drawableId;
        mAppendFramesLeftNum = framesNum;
    }

    /**
     * Resets only the count; the drawable id stays for the next appendFramesLeft.
     */
    public void removeAppendedFramesLeft() {
        mAppendFramesLeftNum = 0;
    }

    /**
     * 设置在动画之后的帧
     */
    public void appendFrames(@DrawableRes int drawableId, int framesNum) {
        mAppendFramesId = drawableId;
        mAppendFramesNum = framesNum;
    }

    public void removeAppendedFrames() {
        mAppendFramesNum = 0;
    }

    /**
     * Used by the next startAnimAt or by the highlight and normalize helpers; views already drawn
     * keep their image.
     */
    public void setHighLightContentId(@DrawableRes int idHighLightContentId) {
        mHighLightContentId = idHighLightContentId;
    }

    public void setNormalContentId(@DrawableRes int normalContentId) {
        mNormalContentId = normalContentId;
    }

    public void setAnimDuration(int duration) {
        mAnimDuration = duration;
    }
}
