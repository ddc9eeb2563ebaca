// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseReq (not the SDK's code): written
// from the app's callers.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();
}
