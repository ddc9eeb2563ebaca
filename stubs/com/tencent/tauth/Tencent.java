// Stand-in for the QQ connect SDK's com.tencent.tauth.Tencent (not the SDK's code): written from
// the app's callers. QQ is not installed here, so a sign-in ends with an error saying so and an
// activity result ends as cancelled; the session is what the app itself sets (open id, token).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** errorCode of the answer to login(): no QQ app to sign in with. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    public static final int ERROR_SESSION_INVALID = -7;

    private final String appId;
    private final Context context;
    private String openId;
    private String accessToken;
    private long expiresAtMillis;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener, false);
    }

    public int login(Activity activity, String scope, final IUiListener listener, boolean qrcode) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "QQ is not installed"));
                }
            }
        });
        return ERROR_QQ_NOT_INSTALLED;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        listener.onCancel();
        return true;
    }

    /** Answers {"ret": 0} while the session set by the app is valid, else an error. */
    public void checkLogin(final IUiListener listener) {
        final boolean valid = isSessionValid();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (valid) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("ret", 0);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onComplete(response);
                } else {
                    listener.onError(new UiError(ERROR_SESSION_INVALID, "session is not valid", "no QQ session"));
                }
            }
        });
    }

    public boolean isSessionValid() {
        return openId != null && !openId.isEmpty() && accessToken != null && !accessToken.isEmpty()
                && System.currentTimeMillis() < expiresAtMillis;
    }

    public boolean checkSessionValid(String appId) {
        return this.appId.equals(appId) && isSessionValid();
    }

    public JSONObject loadSession(String appId) {
        if (!checkSessionValid(appId)) {
            return null;
        }
        JSONObject session = new JSONObject();
        try {
            session.put("openid", openId);
            session.put("access_token", accessToken);
            session.put("expires_in", String.valueOf(Math.max(0, (expiresAtMillis - System.currentTimeMillis()) / 1000)));
            session.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return session;
    }

    public void initSessionCache(JSONObject session) {
        if (session == null) {
            return;
        }
        setOpenId(session.optString("openid", null));
        setAccessToken(session.optString("access_token", null), session.optString("expires_in", "0"));
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn: seconds from now, as text. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        this.expiresAtMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAtMillis = 0;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
