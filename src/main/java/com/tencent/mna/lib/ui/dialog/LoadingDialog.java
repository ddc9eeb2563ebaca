package com.tencent.mna.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.cmocmna.R;

/**
 * A spinner with a line of (HTML) text while work runs. Setters chain.
 */
public class LoadingDialog extends Dialog {
    private final TextView mTitle;

    public LoadingDialog(Context context) {
        super(context, R.style.MnaDialog);
        setContentView(R.layout.mna_loading_dialog);
        mTitle = findViewById(R.id.mna_loading_title);
        mTitle.setText(R.string.mna_loading);
    }

    public LoadingDialog setHtmlTitle(String html) {
        mTitle.setText(html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        mTitle.setVisibility(TextUtils.isEmpty(html) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Whether the window fills the screen. */
    public LoadingDialog setIsFullScreen(boolean fullScreen) {
        Window window = getWindow();
        if (window != null) {
            int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(size, size);
        }
        return this;
    }

    /** Whether back and a touch outside close the dialog. */
    public LoadingDialog setCanCanceled(boolean canceled) {
        setCancelable(canceled);
        setCanceledOnTouchOutside(canceled);
        return this;
    }
}
