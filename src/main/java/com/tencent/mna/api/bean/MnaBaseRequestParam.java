package com.tencent.mna.api.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.tencent.mocmna.framework.MnaContext;

/**
 * A request body of the app's servers: the request's own fields, its action and the device's
 * common fields (devkey, os).
 */
public class MnaBaseRequestParam {

    @SerializedName("action")
    public String action;

    /** The action a request of this kind sends when none was set. */
    public String overridedAction() {
        return action;
    }

    public String toJson() {
        if (TextUtils.isEmpty(action)) {
            action = overridedAction();
        }
        JsonObject json = new Gson().toJsonTree(this).getAsJsonObject();
        json.addProperty("devkey", MnaContext.INSTANCE.getDeviceKey());
        json.addProperty("os", "1");
        return json.toString();
    }
}
