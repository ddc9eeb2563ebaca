/*
 * Adapts the network callback to a UserTypeCallback. A reply with content maps each integer flag
 * to true only when it equals 1, so 0, 2 or any other value reads as false. No content, a network
 * error or a login error each report (false, false).
 */
package com.tencent.mocmna.unicom.api;

import com.tencent.mna.api.bean.MnaBaseResponse;
import com.tencent.mna.api.bean.MnaNetworkCallback;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mocmna.framework.MnaContext;

import org.jetbrains.annotations.NotNull;

import unnamed.Logger;

final class UserTypeCallbackAdapter extends MnaNetworkCallback {
    final UnicomUserApi.UserTypeCallback callback;

    UserTypeCallbackAdapter(UnicomUserApi.UserTypeCallback callback) {
        this.callback = callback;
    }

    @Override // com.tencent.mna.api.bean.MnaNetworkCallback
    public void onSuccess(@NotNull MnaBaseResponse response) {
        // The cast assumes a UserTypeResponse body was requested.
        handleUserType((UserTypeResponse) response);
    }

    public void handleUserType(@NotNull UserTypeResponse body) {
        Logger.logWarn("UserUnicomApi:::getIsNewUser onResponse response.body().toString():" + body.toString());
        UserTypeResponse.UserTypeContent content = body.getContent();
        if (content != null) {
            // For example, newUser 1 and useCode 0 give onUserType(true, false).
            boolean isNewUser = body.getContent().getNewUser() == 1;
            boolean isEnableCode = body.getContent().getUseCode() == 1;
            this.callback.onUserType(isNewUser, isEnableCode);
            return;
        }
        ToastUtil.showLong(MnaContext.INSTANCE.getApplicationContext(), "请求失败，请稍后重试");
        // With no content, the user sees an error toast and the caller gets the failure pair.
        this.callback.onUserType(false, false);
    }

    @Override // com.tencent.mna.api.bean.MnaNetworkCallback
    public void onError(int code, @NotNull String msg) {
        super.onError(code, msg);
        // After the base handling, this reports the failure pair directly instead of going through
        // onLoginError.
        this.callback.onUserType(false, false);
    }

    @Override // com.tencent.mna.api.bean.MnaNetworkCallback
    public void onLoginError(int code, @NotNull String msg) {
        this.callback.onUserType(false, false);
    }
}
