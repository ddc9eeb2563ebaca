package com.tencent.mna.lib.utils.application;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mna.lib.ui.utils.ToastUtil;

/**
 * Opening a QQ chat.
 */
public class QQHelper {

    /** Opens a QQ chat with the QQ number; a toast when QQ is not installed. */
    public static void openQQChat(Activity activity, String qq) {
        if (activity == null) {
            return;
        }
        Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qq) + "&version=1");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(activity, "请先安装QQ");
        }
    }
}
