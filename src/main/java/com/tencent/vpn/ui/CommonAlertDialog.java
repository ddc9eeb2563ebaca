/*
 * Wraps a styled Dialog holding a message and two text buttons, created through the create
 * factory. Setters fill in the message and make a button visible with its text and an optional
 * listener. Every click on either button first calls that button's listener, if one is set, then
 * dismisses the dialog. show and dismiss swallow any exception, so a failed show simply leaves the
 * dialog hidden.
 */
package com.tencent.vpn.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 通用Dialog
 */
public class CommonAlertDialog implements View.OnClickListener {

    private Dialog dialog;//弹出框
    private TextView leftButton;//左边按钮
    private TextView rightButton;//右边按钮
    private TextView messageView;//显示的内容
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    private Context context;

    private CommonAlertDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, unnamed.R.style.CommonDialogStyle);
        dialog.setContentView(unnamed.R.layout.common_dialog);//设置弹出框的样式

        // Lookups work only after setContentView above has inflated the layout.
        leftButton = (TextView) findView(unnamed.R.id.id_alert_dialog_left_btn);
        // Both buttons route to this object's onClick, which dispatches by view id.
        leftButton.setOnClickListener(this);

        rightButton = (TextView) findView(unnamed.R.id.id_alert_dialog_right_btn);
        rightButton.setOnClickListener(this);

        messageView = (TextView) findView(unnamed.R.id.id_alert_dialog_text);

        dialog.setCanceledOnTouchOutside(true);//设置点击边框外是否取消对话框显示
    }

    public static CommonAlertDialog create(Context context) {
        return new CommonAlertDialog(context);
    }

    /**
     * 设置要显示的内容
     */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * 设置左边按钮
     */
    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setVisibility(View.VISIBLE);
        // A null listener is allowed; the button then only dismisses the dialog.
        this.leftListener = listener;
    }

    /**
     * 设置右边按钮
     */
    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
        this.rightListener = listener;
    }

    /**
     * 显示弹出框
     */
    public void show() {

        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏弹出框
     */
    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == unnamed.R.id.id_alert_dialog_left_btn) {//弹出框左边按钮被点击
            if (leftListener != null) {
                leftListener.onClick(v);
            }
        } else if (id == unnamed.R.id.id_alert_dialog_right_btn) {//弹出框右边按钮
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        }
        // Runs after either button, even when no listener is set. Touches outside cancel the
        // dialog without calling any listener.
        dismiss();
    }

    /**
     * 查找弹出框中的控件
     */
    private View findView(int res) {
        return dialog.findViewById(res);
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
