package com.tencent.mna.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.cmocmna.R;

/**
 * The app's reminder dialog: a title with a close button, a text (plain or HTML) or an image,
 * and one or two bottom buttons reported to an {@link OnDialogListener}. Setters chain.
 */
public class CustomDialog extends Dialog {
    private final TextView mTitle;
    private final ImageView mClose;
    private final ImageView mImage;
    private final TextView mContent;
    private final TextView mFeedback;
    private final Button mPositive;
    private final Button mNegative;
    private OnDialogListener mListener;

    public CustomDialog(Context context) {
        super(context, R.style.MnaDialog);
        setContentView(R.layout.mna_custom_dialog);
        mTitle = findViewById(R.id.mna_dialog_title);
        mClose = findViewById(R.id.mna_dialog_close);
        mImage = findViewById(R.id.mna_dialog_image);
        mContent = findViewById(R.id.mna_dialog_content);
        mFeedback = findViewById(R.id.mna_dialog_feedback);
        mPositive = findViewById(R.id.mna_dialog_positive);
        mNegative = findViewById(R.id.mna_dialog_negative);
        mPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveClick();
                } else {
                    dismiss();
                }
            }
        });
        mNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNegtiveClick();
                } else {
                    dismiss();
                }
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCloseClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public CustomDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setContent(CharSequence content) {
        mContent.setText(content);
        mContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setHtmlContent(String html) {
        return setContent(html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public CustomDialog setContentTextColor(int color) {
        mContent.setTextColor(color);
        return this;
    }

    public CustomDialog setContentMaxLine(int maxLines) {
        mContent.setMaxLines(maxLines);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        return this;
    }

    /** An image in place of the text, loaded from the URL. */
    public CustomDialog setImageUrl(String url) {
        mContent.setVisibility(View.GONE);
        mImage.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(url).into(mImage);
        return this;
    }

    /** An image above the text; 0 or -1 (the callers' "no image") shows none. */
    public CustomDialog setImageContentResId(int resId) {
        if (resId > 0) {
            mImage.setImageResource(resId);
            mImage.setVisibility(View.VISIBLE);
        } else {
            mImage.setVisibility(View.GONE);
        }
        return this;
    }

    /** A small second text under the content; empty shows none. */
    public CustomDialog setFeedBackContent(String feedBack) {
        mFeedback.setText(feedBack);
        mFeedback.setVisibility(TextUtils.isEmpty(feedBack) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setPositive(String text) {
        if (!TextUtils.isEmpty(text)) {
            mPositive.setText(text);
        }
        return this;
    }

    public CustomDialog setNegtive(String text) {
        if (!TextUtils.isEmpty(text)) {
            mNegative.setText(text);
        }
        return this;
    }

    /** One button (the positive one) only. */
    public CustomDialog setSingle(boolean single) {
        mNegative.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Whether back and a touch outside close the dialog. */
    public CustomDialog setShouldCanceled(boolean canceled) {
        setCancelable(canceled);
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public CustomDialog setOnClickBottomListener(OnDialogListener listener) {
        mListener = listener;
        return this;
    }
}
