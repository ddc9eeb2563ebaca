// Stand-in for the QQ connect SDK's com.tencent.tauth.IUiListener (not the SDK's code): written
// from the app's callers.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
