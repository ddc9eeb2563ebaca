/*
 * Turns COS upload progress into a whole percent and sends it to QueryActivity as update code 21.
 */
package com.tencent.mocmna.activity;

import com.tencent.cos.xml.listener.CosXmlProgressListener;

import unnamed.Logger;

/**
 * 实现CosXmlProgressListener接口可以监听传输进度
 */
class UploadProgressListener implements CosXmlProgressListener {
    final QueryActivity activity;

    UploadProgressListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long progress, long max) {
        // For example, 512 of 2048 bytes gives 0.25 × 100 = 25; the float result is truncated
        // toward zero.
        int percent = (int) (progress * 1.0f / max * 100);
        Logger.logWarn(String.format("progress = %d%%", percent));
        activity.updateUI(21, percent);
    }
}
