package com.tencent.mna.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;

/**
 * Guide dialog with an image title, title, content (optionally coloured), reminder and special
 * texts, an optional "don't remind again" check box and two buttons; the close icon reports
 * onCloseClick. Configured through chained setters before show().
 */
public class SecondDialog extends Dialog {
    private int imageTitleResId = -1;
    private String title;
    private String content;
    private int contentColor;
    private boolean hasContentColor;
    private String reminderContent;
    private String specialContent;
    private String positive;
    private String negtive;
    private boolean showCheckBox;
    private int positiveBg = -1;
    private int negtiveBg = -1;
    private OnClickBottomListener onClickBottomListener;
    private OnCheckedListener onCheckedListener;

    public SecondDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_dialog_layout);
        setCanceledOnTouchOutside(false);
        ImageView image = (ImageView) findViewById(R.id.second_dialog_image);
        if (imageTitleResId != -1) {
            image.setImageResource(imageTitleResId);
        } else {
            image.setVisibility(View.GONE);
        }
        setText(R.id.second_dialog_title, title);
        TextView contentView = setText(R.id.second_dialog_content, content);
        if (hasContentColor) {
            contentView.setTextColor(contentColor);
        }
        setText(R.id.second_dialog_reminder, reminderContent);
        setText(R.id.second_dialog_special, specialContent);
        Button positiveButton = (Button) findViewById(R.id.second_dialog_positive);
        Button negtiveButton = (Button) findViewById(R.id.second_dialog_negtive);
        positiveButton.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveButton.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        if (positiveBg != -1) {
            positiveButton.setBackgroundResource(positiveBg);
        }
        if (negtiveBg != -1) {
            negtiveButton.setBackgroundResource(negtiveBg);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        findViewById(R.id.second_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onCloseClick();
                }
            }
        });
        CheckBox checkBox = (CheckBox) findViewById(R.id.second_dialog_checkbox);
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onCheckedListener != null) {
                    onCheckedListener.onChecked(isChecked);
                }
            }
        });
    }

    /** Shows text, or hides the view when the text is empty. */
    private TextView setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public SecondDialog setImageTitle(int resId) {
        this.imageTitleResId = resId;
        return this;
    }

    public SecondDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SecondDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public SecondDialog setContentColor(int color) {
        this.contentColor = color;
        this.hasContentColor = true;
        return this;
    }

    public SecondDialog setReminderContent(String reminderContent) {
        this.reminderContent = reminderContent;
        return this;
    }

    public SecondDialog setSpecialContent(String specialContent) {
        this.specialContent = specialContent;
        return this;
    }

    public SecondDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public SecondDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public SecondDialog setIsShowCheckBox(boolean show) {
        this.showCheckBox = show;
        return this;
    }

    public SecondDialog setPositiveBg(int resId) {
        this.positiveBg = resId;
        return this;
    }

    public SecondDialog setNegtiveBg(int resId) {
        this.negtiveBg = resId;
        return this;
    }

    public SecondDialog setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
        return this;
    }

    public SecondDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onCloseClick();
    }

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }
}
