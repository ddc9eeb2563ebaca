package com.tencent.mna.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of the app's servers' replies: errCode 0 is success; msg explains a failure.
 */
public class MnaBaseResponse {
    @SerializedName(value = "errCode", alternate = {"ret", "code"})
    public int errCode;
    @SerializedName(value = "msg", alternate = {"errMsg"})
    public String msg = "";

    @Override
    public String toString() {
        return "errCode=" + errCode + ", msg=" + msg;
    }
}
