// Stand-in for the XG push SDK's com.tencent.android.tpush.XGIOperateCallback (not the SDK's code):
// written from the app's callers.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
