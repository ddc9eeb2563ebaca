/*
 * Builds a one-button notice dialog whose texts, icon, extra button and optional five-second
 * countdown are stored by chained setters and copied into the views later. onCreate inflates the
 * layout, looks up the views, fills them and attaches click handlers in that order, and show()
 * refills them, so values set between shows appear on the next show(). Clicks on the positive
 * button and the icon go through small listener classes to the public ButtonClickListener field.
 * With the countdown on, a timer rewrites the button label each second and reports expiry to the
 * TimeoutListener.
 */
package com.tencent.vpn.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;

public class CustomSecondDialog extends Dialog{
    private TextView titleView;
    private TextView messageView;
    private TextView contentView;
    private Button positiveButton;
    private ImageView iconView;
    private Button extraButton;
    private boolean showExtraButton = false;
    private View.OnClickListener extraClickListener;
    private String content;
    private String positiveText;
    private String note;
    private String title;
    private String message;
    /**
     * Public so the package-level click handlers can read it at click time; it may stay null, and
     * clicks are then ignored.
     */
    public ButtonClickListener listener;
    private TimeoutListener timeoutListener;
    private boolean countdownEnabled = false;
    private ButtonCountdownTimer countdownTimer;
    /**
     * -1 means no icon: updateViews then hides the icon view, and any other value is loaded as a
     * drawable resource.
     */
    private int imageResId = -1;
    private int mode = 0;
    private boolean autoDismiss = false;

    public CustomSecondDialog(Context context) {
        super(context, R.style.CustomDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_second_dialog_layout);
        this.setCanceledOnTouchOutside(false);
        // Views must be looked up before updateViews and setListeners use them, or those calls
        // would hit null fields.
        findViews();
        updateViews();
        setListeners();
    }

    private void setListeners() {
        positiveButton.setOnClickListener(new PositiveClickListener(this));

        // The icon serves as the negative control: tapping it reports onNegativeClick, and nothing
        // in this class dismisses the dialog on that tap.
        iconView.setOnClickListener(new NegativeClickListener(this));
        extraButton.setOnClickListener(extraClickListener);
    }


    private void updateViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An empty message or content leaves whatever text the view already shows, unlike the
        // title, which is hidden.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            // With no label set the button falls back to the fixed default text, which the
            // countdown ticks also reuse.
            positiveButton.setText("确定");
        }
        if (imageResId != -1) {
            iconView.setImageResource(imageResId);
            iconView.setVisibility(View.VISIBLE);
        }else {
            iconView.setVisibility(View.GONE);
        }

        extraButton.setVisibility(showExtraButton ? View.VISIBLE : View.GONE);

        // 5000 ms total with 1000 ms ticks. Each call while countdown is enabled replaces any
        // running timer with a new one.
        if (countdownEnabled) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = new ButtonCountdownTimer(5000, 1000);
            countdownTimer.start();
        }
    }

    @Override
    public void show() {
        // The first show() runs onCreate inside super.show(), so updateViews runs twice then; with
        // countdown on, the second run cancels the first timer and starts a fresh one.
        super.show();
        updateViews();
    }

    private void findViews() {
        positiveButton = findViewById(R.id.positive);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        contentView = findViewById(R.id.content);
        iconView = findViewById(R.id.image);
        extraButton = findViewById(R.id.extra);
    }

    public CustomSecondDialog setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CustomSecondDialog setTimeoutListener(TimeoutListener listener) {
        this.timeoutListener = listener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CustomSecondDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CustomSecondDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTitleText() {
        return title;
    }

    public CustomSecondDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public CustomSecondDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public String getNote() {
        return note;
    }

    public CustomSecondDialog setNote(String note) {
        this.note = note;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean getAutoDismiss() {
        return autoDismiss;
    }

    public CustomSecondDialog setAutoDismiss(boolean dismiss) {
        this.autoDismiss = dismiss;
        return this;
    }


    public CustomSecondDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /** A second button under the positive one, shown only when set. */
    public CustomSecondDialog setShowExtraButton(boolean show) {
        this.showExtraButton = show;
        return this;
    }

    public CustomSecondDialog setOnExtraClickListener(View.OnClickListener listener) {
        this.extraClickListener = listener;
        // Before onCreate the views are not yet looked up, so the listener is only stored here and
        // setListeners attaches it later.
        if (extraButton != null) {
            extraButton.setOnClickListener(listener);
        }
        return this;
    }

    public CustomSecondDialog setCountdownEnabled(boolean enabled) {
        this.countdownEnabled = enabled;
        return this;
    }

    public interface ButtonClickListener {
        void onPositiveClick();

        void onNegativeClick();

        void onNeutralClick();
    }

    public interface TimeoutListener {
        void onTimeout();
    }

    /**
     * Inner, not static, so it reads the dialog's current label, button and timeout listener at
     * each callback.
     */
    class ButtonCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public ButtonCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!TextUtils.isEmpty(positiveText)) {
                // Integer division truncates the remaining time, e.g. 4999 ms shows as 4s, and the
                // label is rebuilt from positiveText each tick so the suffix never stacks.
                positiveButton.setText(positiveText + "(" + millisUntilFinished / 1000 + "s)");
            } else {
                positiveButton.setText("确定" + "(" + millisUntilFinished / 1000 + "s)");
            }

        }

        @Override
        public void onFinish() {
            // Expiry only notifies the listener; the timer neither dismisses the dialog nor
            // restores the plain button label.
            if (timeoutListener != null) {
                timeoutListener.onTimeout();
            }
        }
    }
}
