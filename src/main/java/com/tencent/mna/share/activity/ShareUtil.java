package com.tencent.mna.share.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mna.share.ShareListener;
import com.tencent.mocmna.framework.MnaContext;

import java.io.File;

import unnamed.BaseResult;
import unnamed.Logger;

/**
 * Shares through the system's share sheet shown from the bottom.
 */
public class ShareUtil {

    /**
     * type is passed on to the sheet as an extra (0: plain picture share). A missing picture
     * file is reported to the listener as an error and nothing is shared.
     */
    public static void sharePicOnBottom(Context context, int type, String path, ShareListener listener) {
        BaseResult result;
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            result = new BaseResult(BaseResult.RET_ERROR, type, "no picture to share");
        } else {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            send.putExtra("share_type", type);
            Intent chooser = Intent.createChooser(send, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(chooser);
                result = new BaseResult(BaseResult.RET_OK, type, "");
            } catch (Exception e) {
                Logger.logWarn("ShareUtil sharePicOnBottom failed: " + e);
                result = new BaseResult(BaseResult.RET_ERROR, type, String.valueOf(e));
            }
        }
        if (listener != null) {
            listener.onShareNotify(result);
        }
    }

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
