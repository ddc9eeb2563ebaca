// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushManager (not the SDK's code):
// written from the app's callers. There is no push service: registration makes a local device
// token (kept in the app's preferences) and answers through the callback, without any network.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";

    private static volatile String account;

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFail(null, -1, "context is null");
            }
            return;
        }
        XGPushManager.account = account;
        final String token = localToken(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    public static String getToken(Context context) {
        return localToken(context);
    }

    public static String getAccount() {
        return account;
    }

    private static synchronized String localToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
