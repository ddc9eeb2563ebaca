// Stand-in for the COS object storage SDK's com.tencent.cos.xml.model.CosXmlResult (not the SDK's code):
// written from the app's callers; the server's answer.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public int httpCode;
    public String httpMessage;
    public String accessUrl;

    public String printResult() {
        return httpCode + "|" + httpMessage + "|" + accessUrl;
    }
}
