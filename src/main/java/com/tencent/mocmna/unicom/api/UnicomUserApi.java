/*
 * Sends three JSON requests for the carrier user flow: user type, invite code and invite-code
 * validation. Each request method builds a body from the shared login parameters, wraps it as
 * application/json and enqueues UnicomUserService's matching call with an adapter. The adapter
 * later turns the reply into the caller's callback. An empty body stops the request before any
 * network use: the user sees a toast and the callback fires at once with the same fallback values
 * the adapters use for failures.
 */
package com.tencent.mocmna.unicom.api;

import android.text.TextUtils;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.user.api.UserNetWorkApi;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.Logger;

public class UnicomUserApi {
    private static final String TAG = "UserUnicomApi:::";
    public static final String TRAFFIC_URL_300 = "https://qos.10010.com:9008/nst/traffic/get?size=300";
    public static final String TRAFFIC_URL_500 = "https://qos.10010.com:9008/nst/traffic/get?size=500";
    public static final String ORDER_URL = "https://qos.10010.com:9008/order/netSpeedTreasure?channel=11";
    public static final String JSQ_URL = "https://m.10010.com/scaffold-show/jsq-hd";

    /**
     * Each callback delivers one answer, and failures arrive as empty or false values rather than
     * as errors.
     */
    public interface InviteCodeCallback {
        void onInviteCode(String str, int i);
    }

    public interface UserTypeCallback {
        void onUserType(boolean z, boolean z2);
    }

    public interface ValidCallback {
        void onValid(boolean z);
    }

    public static void requestUserType(UserTypeCallback callback) {
        String jsonString = buildUserTypeBody();
        // buildUserTypeBody returns an empty string on every failure, so this one check covers
        // missing login parameters and JSON errors.
        if (!TextUtils.isEmpty(jsonString)) {
            RequestBody resultPic = RequestBody.create(MediaType.parse("application/json"), jsonString);
            UnicomUserService.Companion.getInstance().getUserType(resultPic).enqueue(new UserTypeCallbackAdapter(callback));
            return;
        }
        ToastUtil.showLong(MnaContext.INSTANCE.getApplicationContext(), "请求参数错误，请检查后重试");
        // The fallback pair is the one the adapter reports on failure, so callers cannot tell a
        // local failure from a remote one.
        callback.onUserType(false, false);
    }

    public static void requestInviteCode(InviteCodeCallback callback) {
        String jsonString = buildCommonBody();
        if (!TextUtils.isEmpty(jsonString)) {
            RequestBody resultPic = RequestBody.create(MediaType.parse("application/json"), jsonString);
            UnicomUserService.Companion.getInstance().getInviteCode(resultPic).enqueue(new InviteCodeCallbackAdapter(callback));
            return;
        }
        ToastUtil.showLong(MnaContext.INSTANCE.getApplicationContext(), "请求参数错误，请检查后重试");
        // An empty code with a count of 0 matches the adapter's failure value.
        callback.onInviteCode("", 0);
    }

    /**
     * inviteCode goes into the body unchecked. With a null code, org.json's put removes the key
     * instead of failing.
     */
    public static void validateInviteCode(ValidCallback callback, String inviteCode) {
        String jsonString = buildInviteCodeValidBody(inviteCode);
        if (!TextUtils.isEmpty(jsonString)) {
            RequestBody resultPic = RequestBody.create(MediaType.parse("application/json"), jsonString);
            UnicomUserService.Companion.getInstance().getInviteCodeValid(resultPic).enqueue(new InviteCodeValidCallbackAdapter(callback));
            return;
        }
        ToastUtil.showLong(MnaContext.INSTANCE.getApplicationContext(), "请求参数错误，请检查后重试");
        callback.onValid(false);
    }

    /**
     * Starts from the common request parameters for the current login result, tagged "isnewuser"
     * for every request type, and adds devkey. Returns null when the common parameters are null,
     * and every body builder turns that into an empty string.
     */
    public static JSONObject buildCommonParams() {
        JSONObject params = UserNetWorkApi.INSTANCE.getRequestCommonParaJSONObject(LoginManager.INSTANCE.getLoginRet(), "isnewuser");
        if (params != null) {
            try {
                params.put("devkey", MnaContext.INSTANCE.getDeviceKey() + "");
            } catch (Exception e) {
                Logger.logFatal("getUserTypeRequestBody failed:" + e.getMessage());
            }
        }
        return params;
    }

    public static String buildUserTypeBody() {
        JSONObject params = buildCommonParams();
        if (params != null) {
            try {
                // Only the user-type body sets speedpo to 1.
                params.put("speedpo", 1);
                return params.toString();
            } catch (Exception e) {
                Logger.logFatal("getUserTypeRequestBody failed:" + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * The invite-code request sends only the common parameters.
     */
    public static String buildCommonBody() {
        JSONObject params = buildCommonParams();
        if (params != null) {
            return params.toString();
        }
        return "";
    }

    public static String buildInviteCodeValidBody(String inviteCode) {
        JSONObject params = buildCommonParams();
        if (params != null) {
            try {
                params.put("invitecode", inviteCode);
                return params.toString();
            } catch (Exception e) {
                Logger.logFatal("getInviteCodeInvalidRequestBody failed:" + e.getMessage());
                return "";
            }
        }
        return "";
    }
}
