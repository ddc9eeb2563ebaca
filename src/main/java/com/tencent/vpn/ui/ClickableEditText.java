/*
 * An EditText that re-enables focus, focus on touch and long press each time its text becomes
 * empty, and resets its input type to plain text. Any code that turned those off earlier is undone
 * as soon as the field is cleared.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 可点击已出现软键盘的editText类
 */
public class ClickableEditText extends AppCompatEditText {
    public ClickableEditText(Context context) {
        super(context);
    }

    public ClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableEditText(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // This runs only when the whole field becomes empty. setInputType replaces any input type
        // set in XML.
        if (text.length() == 0) {// 输入为空时
            setFocusable(true);
            setFocusableInTouchMode(true);
            setLongClickable(true);
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
