// Stand-in for the COS object storage SDK's com.tencent.cos.xml.exception.CosXmlClientException (not the
// SDK's code): written from the app's callers; a failure on this side (file, network).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "CosXmlClientException{errorCode=" + errorCode + ", message=" + getMessage() + '}';
    }
}
