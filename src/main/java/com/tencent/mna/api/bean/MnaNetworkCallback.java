package com.tencent.mna.api.bean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.Logger;

/**
 * Retrofit callback of the app's servers: errCode 0 goes to onSuccess, a login-state error
 * (LOGIN_ERROR_MIN..LOGIN_ERROR_MAX) to onLoginError, anything else, HTTP and network failures
 * included, to onError.
 */
public abstract class MnaNetworkCallback<T extends MnaBaseResponse> implements Callback<T> {
    public static final int ERR_NETWORK = -1;
    public static final int ERR_EMPTY_BODY = -2;
    public static final int LOGIN_ERROR_MIN = 1000;
    public static final int LOGIN_ERROR_MAX = 1999;

    public abstract void onSuccess(T response);

    public void onError(int errorCode, String msg) {
        Logger.logWarn("MnaNetworkCallback onError(" + errorCode + ") " + msg);
    }

    public void onLoginError(int errorCode, String msg) {
        Logger.logWarn("MnaNetworkCallback onLoginError(" + errorCode + ") " + msg);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful()) {
            onError(response.code(), response.message());
        } else if (body == null) {
            onError(ERR_EMPTY_BODY, "empty body");
        } else if (body.errCode == 0) {
            onSuccess(body);
        } else if (body.errCode >= LOGIN_ERROR_MIN && body.errCode <= LOGIN_ERROR_MAX) {
            onLoginError(body.errCode, body.msg == null ? "" : body.msg);
        } else {
            onError(body.errCode, body.msg == null ? "" : body.msg);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(ERR_NETWORK, String.valueOf(t.getMessage()));
    }
}
