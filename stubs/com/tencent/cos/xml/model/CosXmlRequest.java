// Stand-in for the COS object storage SDK's com.tencent.cos.xml.model.CosXmlRequest (not the SDK's code):
// written from the app's callers; the HTTP request that an upload sends.
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    private final String method;
    private final String requestURL;
    private final String srcPath;

    public CosXmlRequest(String method, String requestURL, String srcPath) {
        this.method = method;
        this.requestURL = requestURL;
        this.srcPath = srcPath;
    }

    public String getMethod() {
        return method;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public String getSrcPath() {
        return srcPath;
    }
}
