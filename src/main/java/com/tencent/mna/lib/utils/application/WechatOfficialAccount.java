package com.tencent.mna.lib.utils.application;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mna.lib.ui.utils.ToastUtil;

/**
 * The "follow our WeChat official account" dialog: how to follow, the account's name (copied to
 * the clipboard on "复制"), a picture, and a button for "already followed".
 */
public class WechatOfficialAccount {

    /** What the dialog shows. */
    public static class WechatOfficialAccountData {
        /** The account name to search for in WeChat. */
        public String mAccountID = "";
        public String mAccountTitle = "";
        /** HTML. */
        public String mSubContent = "";
        /** A picture (0 for none). */
        public int mResID;
        /** Told when the user says they followed. */
        public View.OnClickListener mOnFinishedClickListener;
    }

    public static void showSubscribe(final Context context, final WechatOfficialAccountData data) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, 0);
        TextView content = new TextView(context);
        content.setText(Html.fromHtml(data.mSubContent == null ? "" : data.mSubContent, Html.FROM_HTML_MODE_LEGACY));
        layout.addView(content);
        TextView account = new TextView(context);
        account.setText(data.mAccountID);
        account.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(account);
        if (data.mResID != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(data.mResID);
            image.setAdjustViewBounds(true);
            layout.addView(image);
        }
        final View anchor = account;
        new AlertDialog.Builder(context)
                .setTitle(data.mAccountTitle)
                .setView(layout)
                .setNeutralButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            cm.setPrimaryClip(ClipData.newPlainText("account", data.mAccountID));
                            ToastUtil.showShort(context, "已复制公众号名称");
                        }
                    }
                })
                .setPositiveButton("已经关注", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (data.mOnFinishedClickListener != null) {
                            data.mOnFinishedClickListener.onClick(anchor);
                        }
                    }
                })
                .show();
    }
}
