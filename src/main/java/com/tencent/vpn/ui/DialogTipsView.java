/*
 * Image view that holds a tips text and can show it, either in a Toast or through an optional
 * dialog. The text comes from the text XML attribute during construction or from later setText
 * calls, and is kept in mTips. A click shows mTips as a long Toast centred on screen. The dialog
 * field is filled only by createDialog, which subclasses can call; dismissDialog then closes it
 * and notifies the registered DialogLifeCycleCallbacks.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import unnamed.R;

/**
 * Tips 提示框 View
 */
@SuppressWarnings("PMD")
public class DialogTipsView extends AppCompatImageView implements View.OnClickListener {

    protected CommonAlertDialog mDialog;
    private Context mContext;
    private String mTips;
    private DialogLifeCycleCallbacks mDialogLifeCycleCallbacks;

    public DialogTipsView(@NonNull Context context) {
        this(context, null);
    }

    public DialogTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public final void setText(@Nullable CharSequence text) {
        // Empty text leaves both unchanged. The dialog message is set only once a dialog exists
        // (mDialog is only assigned in createDialog).
        if (!TextUtils.isEmpty(text)) {
            if (mDialog != null) {
                mDialog.setMessage(text);
            }
            // mTips keeps only the plain characters from toString, so any styling in spanned text
            // is dropped for the Toast.
            mTips = text.toString();
        }
    }

    public final void setDialogLifeCycleCallbacks(@Nullable DialogLifeCycleCallbacks callbacks) {
        mDialogLifeCycleCallbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        // Shows whatever text the last non-empty setText stored.
        Toast toast = Toast.makeText(mContext.getApplicationContext(), mTips, Toast.LENGTH_LONG);
        // CHECKSTYLE IGNORE 2 LINE
        // 在中间显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void createDialog(Context context) {
        mDialog = CommonAlertDialog.create(context);
    }

    protected final void dismissDialog() {
        // createDialog must have run first, because mDialog starts out null. The callback fires
        // after the dialog is closed, and only if one is registered.
        mDialog.dismiss();
        if (mDialogLifeCycleCallbacks != null) {
            mDialogLifeCycleCallbacks.onDismiss();
        }
    }

    @SuppressWarnings("unused")
    private void init(Context context, AttributeSet attrs, int defStyleAtt, int defStyleRes) {
        initFromAttributes(context, attrs, defStyleAtt, defStyleRes);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAtt, int defStyleRes) {
        mContext = context;

        final TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.DialogTipsView, defStyleAtt, defStyleRes);

        // getString returns null when the attribute is absent, and setText treats that as empty
        // and ignores it.
        setText(arr.getString(R.styleable.DialogTipsView_text));

        // The TypedArray must be recycled once read; the string has already been copied out by
        // setText at this point.
        arr.recycle();
    }


    /**
     * Receives dialog show and dismiss events; dismissDialog is what triggers onDismiss.
     */
    public interface DialogLifeCycleCallbacks {
        void onShow();

        void onDismiss();
    }
}
