package com.tencent.mna.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every reply of the app's servers carries: 0 is success.
 */
public class MnaBaseResponse {

    @SerializedName(value = "errCode", alternate = {"ret", "code"})
    public int errCode;

    @SerializedName(value = "errMsg", alternate = {"msg"})
    public String errMsg;

    @Override
    public String toString() {
        return "errCode=" + errCode + ", errMsg=" + errMsg;
    }
}
