/*
 * Adapts the network layer's callback to an InviteCodeCallback for one invite-code request. A
 * successful reply is cast to InviteCodeResponse and unpacked into a code and a count. A missing
 * content block, a network error or a login error each end in onInviteCode with an empty code and
 * a zero count.
 */
package com.tencent.mocmna.unicom.api;

import com.tencent.mna.api.bean.MnaBaseResponse;
import com.tencent.mna.api.bean.MnaNetworkCallback;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.framework.MnaContext;

import org.jetbrains.annotations.NotNull;

import unnamed.Logger;

final class InviteCodeCallbackAdapter extends MnaNetworkCallback {
    final UnicomUserApi.InviteCodeCallback callback;

    InviteCodeCallbackAdapter(UnicomUserApi.InviteCodeCallback callback) {
        this.callback = callback;
    }

    @Override // com.tencent.mna.api.bean.MnaNetworkCallback
    public void onSuccess(@NotNull MnaBaseResponse response) {
        // The cast assumes the request was enqueued for an InviteCodeResponse body, and any other
        // subtype throws ClassCastException.
        handleInviteCode((InviteCodeResponse) response);
    }

    public void handleInviteCode(@NotNull InviteCodeResponse body) {
        Logger.logWarn("UserUnicomApi:::getInviteCode onResponse response.body().toString():" + body.toString());
        if (body.getContent() != null) {
            String inviteCode = body.getContent().getInviteCode();
            int inviteCnt = body.getContent().getInviteCnt();
            this.callback.onInviteCode(inviteCode, inviteCnt);
            return;
        }
        // Content is null here, so the user sees an error toast and the caller gets the
        // empty-code, zero-count fallback.
        ToastUtil.showLong(MnaContext.INSTANCE.getApplicationContext(), "请求失败，请稍后重试");
        this.callback.onInviteCode("", 0);
    }

    @Override // com.tencent.mna.api.bean.MnaNetworkCallback
    public void onError(int code, @NotNull String msg) {
        super.onError(code, msg);
        // After the base handling, network errors go to the same fallback as login errors.
        onLoginError(code, msg);
    }

    @Override // com.tencent.mna.api.bean.MnaNetworkCallback
    public void onLoginError(int code, @NotNull String msg) {
        this.callback.onInviteCode("", 0);
    }
}
