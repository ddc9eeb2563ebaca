package com.tencent.mocmna.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class QueryUploadHandler extends Handler {
    final QueryActivity activity;

    QueryUploadHandler(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 21 expects an Integer percent in msg.obj. Code 22 closes the dialog with a success
        // toast, 23 closes it with a failure toast, and other codes are ignored.
        switch (msg.what) {
            case 22:
                activity.mProgressDialog.cancel();
                Toast.makeText(activity, "upload success", Toast.LENGTH_SHORT).show();
                break;
            case 23:
                activity.mProgressDialog.cancel();
                Toast.makeText(activity, "upload failed", Toast.LENGTH_SHORT).show();
                break;
            case 21:
                activity.mProgressDialog.setProgress((Integer) msg.obj);
                break;
            default:
                break;
        }
    }
}
