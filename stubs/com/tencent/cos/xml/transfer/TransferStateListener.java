// Stand-in for the COS object storage SDK's com.tencent.cos.xml.transfer.TransferStateListener (not the SDK's
// code): written from the app's callers.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {

    void onStateChanged(TransferState state);
}
