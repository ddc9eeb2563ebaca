/*
 * Shows a dialog with a title, a message, two content lines, a secondary line, positive and
 * negative buttons and an optional icon. An optional five-second countdown can run on the positive
 * button. Fluent setters store values, and updateViews copies them to the views in onCreate and
 * after every show, restarting the countdown each time. Button and icon clicks reach the public
 * listener through separate click listener classes, with the icon reporting a negative click. The
 * end of the countdown goes to a separate finish listener. Outside touches do not cancel the
 * dialog, and nothing here dismisses it on click.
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

public class CustomListDialog extends Dialog {
   /**
    * Public so the click listener classes can read it. When it is null, every click does nothing.
    */
   public CustomListDialog.CustomListListener listener;
   private Button positiveButton;
   private Button negativeButton;
   private TextView titleView;
   private TextView messageView;
   private TextView contentView;
   private ImageView iconView;
   /**
    * Called once a countdown runs out; when it is null, the callback is skipped.
    */
   private CustomListDialog.CountdownFinishListener finishListener;
   private TextView contentTextTwoView;
   private TextView secondaryView;
   private String messageText;
   private String contentTextTwo;
   private String secondaryText;
   private String contentText;
   private String titleText;
   private String positiveText;
   private String negativeText;
   private boolean countdownEnabled = false;
   /**
    * -1 means no icon, which hides the icon view and with it the icon's negative-click path.
    */
   private int iconResId = -1;
   private int flags = 0;
   private boolean dismissOnTouch = false;
   /**
    * Kept so the next updateViews can cancel it. It is null when no countdown was started.
    */
   private CountDownTimer countdownTimer;

   public CustomListDialog(Context context) {
      super(context, R.style.CustomDialog);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.custom_list_dialog_layout);
      // Only outside touches are blocked. Back can still cancel, because setCancelable is left
      // unchanged.
      this.setCanceledOnTouchOutside(false);
      // Views are found before updateViews writes to them and before listeners are bound.
      this.findViews();
      this.updateViews();
      this.bindClickListeners();
   }

   private void bindClickListeners() {
      this.positiveButton.setOnClickListener(new CustomListPositiveClickListener(this));
      this.negativeButton.setOnClickListener(new CustomListNegativeClickListener(this));
      // The icon reports a negative click, just as the negative button does.
      this.iconView.setOnClickListener(new CustomListImageClickListener(this));
   }

   private void updateViews() {
      if(!TextUtils.isEmpty(this.titleText)) {
         this.titleView.setText(this.titleText);
         this.titleView.setVisibility(View.VISIBLE);
      } else {
         this.titleView.setVisibility(View.GONE);
      }

      // Text fields are written only when their values are non-empty, so an empty value keeps the
      // layout's text or the previous text.
      if(!TextUtils.isEmpty(this.messageText)) {
         this.messageView.setText(this.messageText);
      }

      if(!TextUtils.isEmpty(this.contentText)) {
         this.contentView.setText(this.contentText);
      }

      if(!TextUtils.isEmpty(this.contentTextTwo)) {
         this.contentTextTwoView.setText(this.contentTextTwo);
      }

      if(!TextUtils.isEmpty(this.secondaryText)) {
         this.secondaryView.setText(this.secondaryText);
      }

      if(!TextUtils.isEmpty(this.positiveText)) {
         this.positiveButton.setText(this.positiveText);
      } else {
         // Fallback label used when the positive text is null or empty; each countdown tick
         // applies the same rule.
         this.positiveButton.setText("确定");
      }

      if(!TextUtils.isEmpty(this.negativeText)) {
         this.negativeButton.setText(this.negativeText);
      } else {
         // Fallback label for the negative button when no text is set.
         this.negativeButton.setText("取消");
      }

      if(this.iconResId != -1) {
         this.iconView.setImageResource(this.iconResId);
         this.iconView.setVisibility(View.VISIBLE);
      } else {
         this.iconView.setVisibility(View.GONE);
      }

      // Every updateViews call restarts the 5 s timer that ticks each second, replacing any
      // running one. Both onCreate and show call updateViews.
      if(this.countdownTimer != null) {
         // Cancelling stops the old timer's ticks and its finish callback, so a replaced countdown
         // never writes the label or calls the finish listener.
         this.countdownTimer.cancel();
         this.countdownTimer = null;
      }
      if(this.countdownEnabled) {
         this.countdownTimer = new CustomListDialog.CountdownButtonTimer(5000L, 1000L);
         this.countdownTimer.start();
      }

   }

   @Override
   public void show() {
      // On first use, super.show creates the dialog and onCreate starts a countdown; this call
      // then cancels that countdown and starts a fresh one.
      super.show();
      this.updateViews();
   }

   private void findViews() {
      this.positiveButton = (Button)this.findViewById(R.id.positive);
      this.negativeButton = (Button)this.findViewById(R.id.negtive);
      this.titleView = (TextView)this.findViewById(R.id.title);
      this.messageView = (TextView)this.findViewById(R.id.message);
      this.contentView = (TextView)this.findViewById(R.id.content);
      this.iconView = (ImageView)this.findViewById(R.id.image);
      this.contentTextTwoView = (TextView)this.findViewById(R.id.content_tv);
      this.secondaryView = (TextView)this.findViewById(R.id.content_tv1);
   }

   public CustomListDialog setListener(CustomListDialog.CustomListListener listener) {
      this.listener = listener;
      return this;
   }

   public CustomListDialog setFinishListener(CustomListDialog.CountdownFinishListener listener) {
      this.finishListener = listener;
      return this;
   }

   public String getMessageText() {
      return this.messageText;
   }

   public CustomListDialog setMessageText(String messageText) {
      this.messageText = messageText;
      return this;
   }

   public String getContentTextTwo() {
      return this.contentTextTwo;
   }

   public CustomListDialog setContentTextTwo(String contentTextTwo) {
      this.contentTextTwo = contentTextTwo;
      return this;
   }

   public String getSecondaryText() {
      return this.secondaryText;
   }

   public CustomListDialog setSecondaryText(String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
   }

   public String getContentText() {
      return this.contentText;
   }

   public CustomListDialog setContentText(String contentText) {
      this.contentText = contentText;
      return this;
   }

   public String getTitleText() {
      return this.titleText;
   }

   public CustomListDialog setTitleText(String titleText) {
      this.titleText = titleText;
      return this;
   }

   public String getPositiveText() {
      return this.positiveText;
   }

   public CustomListDialog setPositiveText(String positiveText) {
      this.positiveText = positiveText;
      return this;
   }

   public String getNegativeText() {
      return this.negativeText;
   }

   public CustomListDialog setNegativeText(String negativeText) {
      this.negativeText = negativeText;
      return this;
   }

   public int getIconResId() {
      return this.iconResId;
   }

   public boolean isDismissOnTouch() {
      return this.dismissOnTouch;
   }

   public CustomListDialog setDismissOnTouch(boolean dismissOnTouch) {
      this.dismissOnTouch = dismissOnTouch;
      return this;
   }

   public CustomListDialog setIconResId(int iconResId) {
      this.iconResId = iconResId;
      return this;
   }

   public CustomListDialog setCountdownEnabled(boolean countdownEnabled) {
      // Read only in updateViews, so enabling the countdown after show takes effect at the next
      // show.
      this.countdownEnabled = countdownEnabled;
      return this;
   }

   public interface CountdownFinishListener {
      void onCountdownFinish();
   }

   public interface CustomListListener {
      void onPositiveClick();

      void onNegativeClick();

      void onCancel();
   }

   /**
    * This inner class reads the dialog's current positiveText and button on every tick.
    */
   class CountdownButtonTimer extends CountDownTimer {
      public CountdownButtonTimer(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
      }

      @Override
      public void onTick(long millisUntilFinished) {
         if(!TextUtils.isEmpty(CustomListDialog.this.positiveText)) {
            // Integer division truncates, so 3999 ms remaining shows as 3s after the label.
            CustomListDialog.this.positiveButton.setText(CustomListDialog.this.positiveText + "(" + millisUntilFinished / 1000L + "s)");
         } else {
            CustomListDialog.this.positiveButton.setText("确定(" + millisUntilFinished / 1000L + "s)");
         }

      }

      @Override
      public void onFinish() {
         // The button keeps its last countdown label, and only the finish listener is told.
         if(CustomListDialog.this.finishListener != null) {
            CustomListDialog.this.finishListener.onCountdownFinish();
         }

      }
   }
}
