package com.tencent.mna.api.bean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the app's servers: a reply with errCode 0 goes to onSuccess, a reply that
 * says the login is missing or expired to onLoginError, anything else (HTTP or network failure
 * included) to onError. Retrofit calls it on the main thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class MnaNetworkCallback<T extends MnaBaseResponse> implements Callback {

    /** errCode of a reply whose login is missing or expired. */
    public static final int ERR_LOGIN = -401;

    public abstract void onSuccess(T response);

    public abstract void onError(int errorCode, @NotNull String msg);

    public abstract void onLoginError(int errorCode, @NotNull String msg);

    @Override
    public void onResponse(Call call, Response response) {
        // one callback may serve calls of any reply type: subclasses name the type they expect
        T body = (T) response.body();
        if (!response.isSuccessful() || body == null) {
            onError(response.code(), response.message() == null ? "" : response.message());
        } else if (body.errCode == 0) {
            onSuccess(body);
        } else if (body.errCode == ERR_LOGIN) {
            onLoginError(body.errCode, body.errMsg == null ? "" : body.errMsg);
        } else {
            onError(body.errCode, body.errMsg == null ? "" : body.errMsg);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        onError(-1, String.valueOf(t.getMessage()));
    }
}
