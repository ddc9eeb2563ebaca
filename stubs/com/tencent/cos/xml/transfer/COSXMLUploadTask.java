// Stand-in for the COS object storage SDK's com.tencent.cos.xml.transfer.COSXMLUploadTask (not
// the SDK's code): written from the app's callers. upload() really sends the file with one HTTP
// PUT to the URL it is given (a bare "host/path" gets http://) on a background thread; listeners
// are called on that thread.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class COSXMLUploadTask {

    public static final int CLIENT_ERROR_FILE = 10001;
    public static final int CLIENT_ERROR_NETWORK = 10002;

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;

        @Override
        public String printResult() {
            return super.printResult() + "|" + eTag;
        }
    }

    private final CosXmlRequest request;
    private volatile TransferState state = TransferState.WAITING;
    private volatile boolean canceled;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    public COSXMLUploadTask(String uploadUrl, String srcPath) {
        String url = uploadUrl.contains("://") ? uploadUrl : "http://" + uploadUrl;
        this.request = new CosXmlRequest("PUT", url, srcPath);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public TransferState getTaskState() {
        return state;
    }

    public void upload() {
        setState(TransferState.WAITING);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }, "COSXMLUploadTask");
        thread.setDaemon(true);
        thread.start();
    }

    public void cancel() {
        canceled = true;
    }

    private void send() {
        File file = new File(request.getSrcPath());
        if (!file.isFile()) {
            fail(new CosXmlClientException(CLIENT_ERROR_FILE, "no file at " + file, null), null);
            return;
        }
        setState(TransferState.IN_PROGRESS);
        HttpURLConnection connection = null;
        try {
            long length = file.length();
            connection = (HttpURLConnection) new URL(request.getRequestURL()).openConnection();
            connection.setRequestMethod(request.getMethod());
            connection.setDoOutput(true);
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(30_000);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(length);
            long sent = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = connection.getOutputStream()) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (canceled) {
                        setState(TransferState.CANCELED);
                        return;
                    }
                    out.write(buffer, 0, read);
                    sent += read;
                    if (progressListener != null) {
                        progressListener.onProgress(sent, length);
                    }
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(null, new CosXmlServiceException(code, readError(connection)));
                return;
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.httpCode = code;
            result.httpMessage = connection.getResponseMessage();
            result.accessUrl = request.getRequestURL();
            result.eTag = connection.getHeaderField("ETag");
            setState(TransferState.COMPLETED);
            if (resultListener != null) {
                resultListener.onSuccess(request, result);
            }
        } catch (IOException e) {
            fail(new CosXmlClientException(CLIENT_ERROR_NETWORK, e.toString(), e), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readError(HttpURLConnection connection) throws IOException {
        InputStream err = connection.getErrorStream();
        String message = connection.getResponseMessage();
        if (err == null) {
            return message;
        }
        try (InputStream in = err) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1 && body.size() < 4096) {
                body.write(buffer, 0, read);
            }
            String text = body.toString("UTF-8").trim();
            return text.isEmpty() ? message : text;
        }
    }

    private void fail(CosXmlClientException clientException, CosXmlServiceException serviceException) {
        setState(TransferState.FAILED);
        if (resultListener != null) {
            resultListener.onFail(request, clientException, serviceException);
        }
    }

    private void setState(TransferState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }
}
