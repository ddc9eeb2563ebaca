/*
 * Progress dialog that shows a rotating loading view, starting its animation on show and stopping
 * it before dismissal.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import unnamed.R;

public class RotateLoadingDialog extends AlertDialog {
    RotateLoading loadingView;

    public RotateLoadingDialog(Context context) {
        this(context, R.style.SimpleProgressDialogStyle);
    }

    public RotateLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.SimpleProgressDialogStyle);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public RotateLoadingDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rotate_loading, null);
        loadingView = view.findViewById(R.id.loading_anim);
        // The view must be set before super.onCreate, because AlertDialog installs its content
        // view during onCreate.
        setView(view);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first show, so loadingView is already set when start
        // is called.
        loadingView.start();
    }

    @Override
    public void dismiss() {
        // If the dialog was never created there is no animation to stop, so it is dismissed
        // directly.
        if (loadingView == null) {
            super.dismiss();
            return;
        }
        // The dialog is only dismissed once the loading animation has stopped
        loadingView.stop(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches AlertDialog's dismiss instead of re-entering
                // this override.
                RotateLoadingDialog.super.dismiss();
            }
        });
    }
}
