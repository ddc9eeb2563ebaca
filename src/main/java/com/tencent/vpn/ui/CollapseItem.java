/*
 * Builds a list entry with a clickable title row and a content block of text lines that expands
 * and collapses with a short animation. The constructor inflates the layout, looks up the child
 * views and hooks a click listener onto the title row, and addContent then appends lines and marks
 * the item as having content. setCollapsed and toggleCollapsed do nothing until at least one line
 * has been added. The collapsed state is kept as a Boolean tag on the arrow image, which
 * toggleCollapsed reads back. The content color must be set before adding the lines it should
 * apply to.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mocmna.framework.MnaContext;

import unnamed.R;

public class CollapseItem extends LinearLayout{
    private RelativeLayout mTitleRelativeLayout;
    private ImageView mIsCollapsedImageView;
    private TextView mTitleTextView;
    private ImageView mIsPassCheckImageView;

    private LinearLayout mContentLinearLayout;

    private Context mContext;

    /**
     * Animation length in milliseconds, used for both expand and collapse.
     */
    private long duration = 100;

    @ColorInt
    private int mTitleColor = Color.WHITE;
    @ColorInt
    private int mContentColor = Color.WHITE;

    // left margin of the content lines, aligned with the title text
    private int mContentMarginLeft;
    // this variable is for collapsing the item, if there is no content
    // it cannot be collapsed
    private boolean hasContent;

    boolean mIsCollapsible = true;

    public CollapseItem(Context context) {
        this(context, null);
    }

    public CollapseItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.acc_collapse_layout, this);
        mIsCollapsedImageView = (ImageView)findViewById(R.id.acc_is_collapsed_img);
        mTitleTextView = (TextView)findViewById(R.id.acc_collapse_tv);
        mIsPassCheckImageView = (ImageView)findViewById(R.id.acc_is_pass_check_img);
        mTitleRelativeLayout = (RelativeLayout)findViewById(R.id.acc_collapse_title_layout);
        mContentLinearLayout = (LinearLayout)findViewById(R.id.acc_collapse_content_layout);
        mTitleRelativeLayout.setOnClickListener(new CollapseItemClickListener(this));
        // Starts false; only addContent sets it true, and nothing here resets it.
        hasContent = false;
    }

    public void toggleCollapsed(){
        // The tag is null before the first successful setCollapsed, so the first toggle collapses.
        // After that, a true tag (collapsed) expands and a false tag collapses.
        if(mIsCollapsedImageView.getTag() != null && !mIsCollapsedImageView.getTag().equals(false)){
            setCollapsed(false);
        }else{
            setCollapsed(true);
        }
    }

    public void setCollapsed(boolean isCollapsed){
       // only the item has content could be collapsed
        if(!hasContent) return;
        if(isCollapsed){
            collapse(mContentLinearLayout);
            // This tag is what toggleCollapsed reads to choose the next direction, so it must be
            // kept in step with the image resource.
            mIsCollapsedImageView.setTag(true);
            mIsCollapsedImageView.setImageResource(R.mipmap.home_extend_ic);
        }else{
            expand(mContentLinearLayout);
            mIsCollapsedImageView.setTag(false);
            mIsCollapsedImageView.setImageResource(R.mipmap.home_reduce_ic);
        }
    }

    public void setCollapsible(boolean collapsible){
        this.mIsCollapsible = collapsible;
    }

    public void setTitle(String title){
        // Null or empty titles are ignored, and the previous text stays.
        if(!TextUtils.isEmpty(title))
            mTitleTextView.setText(title);
    }

    public void setTitleColor(@ColorInt int color){
        this.mTitleColor = color;
        mTitleTextView.setTextColor(mTitleColor);
    }

    public void setCheckResult(boolean isPass){
        if(isPass){
            mIsPassCheckImageView.setImageResource(R.mipmap.acc_pass_ic);
        }else{
            mIsPassCheckImageView.setImageResource(R.mipmap.acc_not_pass_ic);
        }
    }

    public void addContent(String content){
        if(!TextUtils.isEmpty(content)){
            TextView tv = createTextView(content);
            mContentLinearLayout.addView(tv);
            // Makes the content block visible in case it was hidden, so the new line shows.
            mContentLinearLayout.setVisibility(VISIBLE);
            hasContent = true;
        }
    }

    public void setContentColor(@ColorInt int color){
        // The value is only stored. Lines already added keep their color, because createTextView
        // reads this field when each line is built.
        this.mContentColor = color;
    }

    private TextView createTextView(String content){
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams)mIsCollapsedImageView.getLayoutParams();
        ViewGroup.MarginLayoutParams tvMarginLayoutParams = (MarginLayoutParams)mTitleTextView.getLayoutParams();
        // The indent is the arrow image's left and right margins plus its width plus the title's
        // left margin. For example, margins 10 and 10, width 40 and title margin 8 give 68 px on
        // both sides. getWidth() is 0 before the first layout pass, so lines added earlier are
        // indented by the margins only.
        mContentMarginLeft = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin
                + mIsCollapsedImageView.getWidth() + tvMarginLayoutParams.leftMargin;
        lp.setMargins(mContentMarginLeft, 0, mContentMarginLeft, 0);
        tv.setLayoutParams(lp);
        tv.setText(content);
        // The text size is in scaled pixels, while the padding below is in raw pixels.
        tv.setTextSize(12);
        tv.setTextColor(mContentColor);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setPadding(5, 5, 5, 5);
        tv.setMaxEms(30);
        return tv;
    }

    private void expand(final View v){
        // Measures the content at exactly the screen width and at most (1 << 30) - 1 in height,
        // the largest size a MeasureSpec can carry. The measured height is therefore the block's
        // full natural height, which becomes the animation target.
        v.measure(View.MeasureSpec.makeMeasureSpec(MnaContext.INSTANCE.getScreenWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        final int targetHeight = v.getMeasuredHeight();

        v.setVisibility(VISIBLE);
        Animation a = new CollapseExpandAnimation(this, v, targetHeight);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    private void collapse(final View v) {
        // Starts from the last measured height, as set by expand or by a layout pass.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new CollapseHideAnimation(this, v, initialHeight);
        a.setDuration(duration);
        v.startAnimation(a);
    }
}
