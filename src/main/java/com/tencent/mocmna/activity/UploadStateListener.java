/*
 * Logs each state change of the COS upload task by its enum name, without passing anything to
 * QueryActivity or changing the UI.
 */
package com.tencent.mocmna.activity;

import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import unnamed.Logger;

/**
 * 实现TransferStateListener接口可以监听上传任务状态的变化
 */
class UploadStateListener implements TransferStateListener {
    final QueryActivity activity;

    UploadStateListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(TransferState state) {
        Logger.logWarn("Task state:" + state.name());
    }
}
