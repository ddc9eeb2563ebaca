package com.tencent.mna.share.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mocmna.framework.MnaContext;

/** Shares through the system share sheet. */
public class ShareUtil {

    /** Shares the title, description and link as text; a local image (file/content uri) goes along as the stream. */
    public static void shareOnBottom(String title, String description, String link, String image) {
        Context context = MnaContext.INSTANCE.getApplicationContext();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + link);
        Uri imageUri = TextUtils.isEmpty(image) ? null : Uri.parse(image);
        if (imageUri != null && ("file".equals(imageUri.getScheme()) || "content".equals(imageUri.getScheme()))) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, imageUri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
