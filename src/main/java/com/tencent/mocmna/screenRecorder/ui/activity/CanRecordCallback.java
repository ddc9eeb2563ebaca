/*
 * Network callback for the can-record request that CanRecordTask sends. On success it posts
 * ShowRecordStartRunnable, and on any error it posts ServerBusyRunnable, both on the activity's UI
 * thread. onError only forwards to onLoginError, so every error code ends the same way.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mna.api.bean.MnaBaseResponse;
import com.tencent.mna.api.bean.MnaNetworkCallback;

import org.jetbrains.annotations.NotNull;

class CanRecordCallback extends MnaNetworkCallback<MnaBaseResponse> {
    final CanRecordTask task;

    CanRecordCallback(CanRecordTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(@NotNull MnaBaseResponse result) {
        this.task.activity.runOnUiThread(new ShowRecordStartRunnable(this));
    }

    @Override
    public void onError(int error, @NotNull String errorMsg) {
        onLoginError(error, errorMsg);
    }

    @Override
    public void onLoginError(int error, @NotNull String errorMsg) {
        this.task.activity.runOnUiThread(new ServerBusyRunnable(this));
    }
}
