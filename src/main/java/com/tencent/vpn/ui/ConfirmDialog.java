/*
 * Shows a non-cancelable confirmation dialog with a title, a styled message, one positive button
 * and an optional icon. Fluent setters store values in fields, and updateViews copies them onto
 * the views in onCreate and again after every show. Values set between shows therefore appear on
 * the next show. Clicks reach the listener through separate click listener classes: the button
 * calls onPositiveClick and the icon calls onNegativeClick. Nothing here dismisses the dialog, so
 * the listener must do it.
 */
package com.tencent.vpn.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;

public class ConfirmDialog extends Dialog {
   /**
    * Public so the click listener classes can read it at click time. It may be null, in which case
    * clicks do nothing.
    */
   public ConfirmDialog.ConfirmDialogListener listener;
   private Button positiveButton;
   private TextView messageView;
   private TextView titleView;
   private ImageView imageView;
   private String subtitle;
   private String positiveText;
   private String titleText;
   private SpannableString messageSpannable;
   private String extraText;
   /**
    * -1 means no icon, and the image view is then hidden.
    */
   private int iconResId = -1;
   private boolean autoDismiss = false;

   public ConfirmDialog(Context context) {
      super(context, R.style.CustomDialog);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.vpn_permission_granted_dialog_layout);
      // Neither outside touches nor back cancel this dialog, so leaving it depends on the
      // listener.
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      // The order matters: views must be found before updateViews writes to them and before
      // listeners are bound.
      this.findViews();
      this.updateViews();
      this.bindListeners();
   }

   private void bindListeners() {
      this.positiveButton.setOnClickListener(new ConfirmPositiveClickListener(this));
      // The icon view doubles as the negative control. It is hidden when no icon is set, so this
      // path needs an icon.
      this.imageView.setOnClickListener(new ConfirmNegativeClickListener(this));
   }

   private void updateViews() {
      // A null or empty title hides the title view.
      if(!TextUtils.isEmpty(this.titleText)) {
         this.titleView.setText(this.titleText);
         this.titleView.setVisibility(View.VISIBLE);
      } else {
         this.titleView.setVisibility(View.GONE);
      }

      if(!TextUtils.isEmpty(this.subtitle)) {
         ;
      }

      // A null or empty message leaves the view's current text as it is rather than clearing it.
      if(!TextUtils.isEmpty(this.messageSpannable)) {
         this.messageView.setText(this.messageSpannable);
      }

      if(!TextUtils.isEmpty(this.positiveText)) {
         this.positiveButton.setText(this.positiveText);
      } else {
         // Fallback label used when no positive text is set.
         this.positiveButton.setText("确定");
      }

      if(this.iconResId != -1) {
         this.imageView.setImageResource(this.iconResId);
         this.imageView.setVisibility(View.VISIBLE);
      } else {
         this.imageView.setVisibility(View.GONE);
      }

   }

   @Override
   public void show() {
      // super.show runs onCreate on the first show, so updateViews then runs twice. Later shows
      // refresh the views from the fields.
      super.show();
      this.updateViews();
   }

   private void findViews() {
      this.positiveButton = (Button)this.findViewById(R.id.positive);
      this.titleView = (TextView)this.findViewById(R.id.title);
      this.messageView = (TextView)this.findViewById(R.id.content);
      this.imageView = (ImageView)this.findViewById(R.id.image);
   }

   public ConfirmDialog setListener(ConfirmDialog.ConfirmDialogListener listener) {
      this.listener = listener;
      return this;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public ConfirmDialog setSubtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
   }

   public SpannableString getMessageSpannable() {
      return this.messageSpannable;
   }

   public ConfirmDialog setMessageSpannable(SpannableString messageSpannable) {
      this.messageSpannable = messageSpannable;
      return this;
   }

   public String getTitleText() {
      return this.titleText;
   }

   public ConfirmDialog setTitleText(String titleText) {
      this.titleText = titleText;
      return this;
   }

   public String getPositiveText() {
      return this.positiveText;
   }

   public ConfirmDialog setPositiveText(String positiveText) {
      this.positiveText = positiveText;
      return this;
   }

   public String getExtraText() {
      return this.extraText;
   }

   public ConfirmDialog setExtraText(String extraText) {
      this.extraText = extraText;
      return this;
   }

   public int getIconResId() {
      return this.iconResId;
   }

   public boolean isAutoDismiss() {
      return this.autoDismiss;
   }

   public ConfirmDialog setAutoDismiss(boolean autoDismiss) {
      this.autoDismiss = autoDismiss;
      return this;
   }

   public ConfirmDialog setIconResId(int iconResId) {
      this.iconResId = iconResId;
      return this;
   }

   public interface ConfirmDialogListener {
      void onPositiveClick();

      void onNegativeClick();

      void onCancel();
   }
}
