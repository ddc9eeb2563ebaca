/*
 * Adapts the network callback to a ValidCallback for an invite-code check. Validity depends only
 * on whether the reply carries a content object, and its newUser value does not affect the result.
 * A null content, a network error or a login error each report false.
 */
package com.tencent.mocmna.unicom.api;

import com.tencent.mna.api.bean.MnaBaseResponse;
import com.tencent.mna.api.bean.MnaNetworkCallback;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.framework.MnaContext;

import org.jetbrains.annotations.NotNull;

import unnamed.Logger;

final class InviteCodeValidCallbackAdapter extends MnaNetworkCallback {
    final UnicomUserApi.ValidCallback callback;

    InviteCodeValidCallbackAdapter(UnicomUserApi.ValidCallback callback) {
        this.callback = callback;
    }

    @Override // com.tencent.mna.api.bean.MnaNetworkCallback
    public void onSuccess(@NotNull MnaBaseResponse response) {
        // The cast assumes an InviteCodeValidResponse body was requested.
        handleInviteCodeValid((InviteCodeValidResponse) response);
    }

    public void handleInviteCodeValid(@NotNull InviteCodeValidResponse body) {
        Logger.logWarn("UserUnicomApi:::getInviteCodeValid onResponse response.body().toString():" + body.toString());
        if (body.getContent() != null) {
            this.callback.onValid(true);
            return;
        }
        // With no content, the user sees an error toast and the caller gets false.
        ToastUtil.showLong(MnaContext.INSTANCE.getApplicationContext(), "请求失败，请稍后重试");
        this.callback.onValid(false);
    }

    @Override // com.tencent.mna.api.bean.MnaNetworkCallback
    public void onError(int code, @NotNull String msg) {
        super.onError(code, msg);
        // Network errors pass on to the login-error path, which reports false.
        onLoginError(code, msg);
    }

    @Override // com.tencent.mna.api.bean.MnaNetworkCallback
    public void onLoginError(int code, @NotNull String msg) {
        this.callback.onValid(false);
    }
}
