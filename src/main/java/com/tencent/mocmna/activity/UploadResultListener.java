/*
 * Receives the final outcome of a COS upload for QueryActivity. It logs the result or the error
 * text and then calls updateUI on the activity.
 */
package com.tencent.mocmna.activity;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import unnamed.Logger;

class UploadResultListener implements CosXmlResultListener {
    final QueryActivity activity;

    UploadResultListener(QueryActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        // The cast expects the result to come from a COSXMLUploadTask; printResult is used only
        // for the log line.
        COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
        Logger.logWarn("Success: " + uploadResult.printResult());
        activity.updateUI(22);
    }

    /**
     * 失败
     *
     * @param request                 请求
     * @param exception               java层的异常，对应一些参数检验，网络等问题
     * @param serviceException        服务层的异常，对应服务返回的异常
     */
    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
        // If the client exception is present, its toString is logged; only when it is null is the
        // service exception's message used.
        final String errorInfo = exception == null ? serviceException.getMessage() : exception.toString();
        Logger.logWarn("Failed: " + errorInfo);
        activity.updateUI(22);
    }
}
