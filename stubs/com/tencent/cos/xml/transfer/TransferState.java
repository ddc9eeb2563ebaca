// Stand-in for the COS object storage SDK's com.tencent.cos.xml.transfer.TransferState (not the SDK's code):
// written from the app's callers.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED,
    CANCELED
}
