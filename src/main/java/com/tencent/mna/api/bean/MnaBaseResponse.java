package com.tencent.mna.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of the member server's replies: errCode 0 is success; msg explains a failure.
 */
public class MnaBaseResponse {
    @SerializedName("errCode")
    public int errCode;
    @SerializedName("msg")
    public String msg = "";

    @Override
    public String toString() {
        return "errCode=" + errCode + ", msg=" + msg;
    }
}
