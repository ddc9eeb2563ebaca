/*
 * Auto-complete text field with an arrow icon on its right edge that opens the suggestion list. A
 * tap released over the icon area hides the keyboard and opens the drop-down. Opening the list
 * swaps in the rise icon, and the dismiss listener registered on the field itself in init swaps
 * the drop icon back. The two icon resource ids are set once in init, and each swap reloads the
 * drawable from resources.
 */
package com.tencent.vpn.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import unnamed.R;

@SuppressLint("NewApi")
public class DropEditText extends AppCompatAutoCompleteTextView implements
        AutoCompleteTextView.OnDismissListener {
    private Drawable mDrawable;

    private int mDropDrawableResId;
    private int mRiseDrawableResId;

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDropDrawableResId = R.drawable.diagnose_drop_down_icon;
        mRiseDrawableResId = R.drawable.diagnose_rise_down_icon;
        showDropDrawable();
        this.setOnDismissListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down and move events go straight to the superclass; only the release decides whether the
        // tap hit the icon.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area runs from the width minus the right compound padding (icon, its padding
            // and the plain padding), plus the plain right padding, up to the width. For example,
            // width 300, total right padding 60 and padding 20 give x between 260 and 300.
            if (getCompoundDrawables()[2] != null && event.getX() > getWidth()
                    - getTotalPaddingRight() + this.getPaddingRight()
                    && event.getX() < getWidth()) {
                closeSoftInput();
                showDropDown();
                // Returning true consumes the release, so the superclass does not also handle the
                // tap as text input.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 显示下拉图标
     */
    private void showDropDrawable() {
        // CHECKSTYLE IGNORE 1 LINE
        mDrawable = getResources().getDrawable(mDropDrawableResId);
        //设置EditText右边图片

        // CHECKSTYLE IGNORE 3 LINE
        mDrawable.setBounds(-10, 0, mDrawable.getIntrinsicWidth() - 10,
                mDrawable.getIntrinsicWidth());
        // The bounds above shift the icon 10 px left of its intrinsic spot and use the intrinsic
        // width for the height as well, so the icon is drawn square.
        setCompoundDrawables(null, null, mDrawable, null);
        // CHECKSTYLE IGNORE 1 LINE
        setCompoundDrawablePadding(10);
    }

    /**
     * 显示上拉图标
     */
    private void showRiseDrawable() {
        // CHECKSTYLE IGNORE 1 LINE
        mDrawable = getResources().getDrawable(mRiseDrawableResId);
        // CHECKSTYLE IGNORE 3 LINE
        mDrawable.setBounds(-10, 0, mDrawable.getIntrinsicWidth() - 10,
                mDrawable.getIntrinsicWidth());
        setCompoundDrawables(null, null, mDrawable, null);
        // CHECKSTYLE IGNORE 1 LINE
        setCompoundDrawablePadding(10);
    }

    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Flag 0 hides the keyboard with no extra conditions; the window token ties the request to
        // this field's window.
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    @Override
    public void showDropDown() {
        super.showDropDown();
        // The icon is swapped only after the superclass has shown the list.
        showRiseDrawable();
    }

    @Override
    public void onDismiss() {
        // Runs when the suggestion list closes, restoring the drop arrow.
        showDropDrawable();
    }
}
