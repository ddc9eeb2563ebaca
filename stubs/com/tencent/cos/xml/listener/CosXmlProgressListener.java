// Stand-in for the COS object storage SDK's com.tencent.cos.xml.listener.CosXmlProgressListener (not the
// SDK's code): written from the app's callers.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
