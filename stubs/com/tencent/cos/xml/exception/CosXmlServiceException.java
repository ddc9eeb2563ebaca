// Stand-in for the COS object storage SDK's com.tencent.cos.xml.exception.CosXmlServiceException (not the
// SDK's code): written from the app's callers; the server answered with an error status.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    private final int statusCode;
    private final String errorMessage;

    public CosXmlServiceException(int statusCode, String errorMessage) {
        super("HTTP " + statusCode + (errorMessage == null || errorMessage.isEmpty() ? "" : ": " + errorMessage));
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
