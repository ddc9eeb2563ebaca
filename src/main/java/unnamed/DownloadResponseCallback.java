/*
 * Streams the body of a successful OkHttp response into the file at savePath, logging the outcome
 * instead of reporting it to a caller. Both a failed call and a response with a non-success status
 * end in a log message only.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadResponseCallback implements Callback {

    final HttpDownloader downloader;

    final String url;
    final String savePath;

    DownloadResponseCallback(HttpDownloader downloader, String url, String savePath) {
        this.downloader = downloader;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.logFatal("OkHttpDownload failed");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        // A fixed 2048-byte buffer copies the body in chunks, so the whole body is never held in
        // memory at once.
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        Logger.logDebug("OkHttpDownload url:" + url + ",savePath:" + savePath);

        try {
            is = response.body().byteStream();
            // This check runs before the output file is opened, so an error status leaves any
            // existing file at savePath untouched.
            if (!response.isSuccessful())
                throw new IOException("HTTP " + response.code());
            File file = new File(savePath);
            // Opening the stream creates the file or truncates an existing one.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

            Logger.logDebug("OkHttpDownload download success");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug("OkHttpDownload download failed");
        } finally {
            // Each close has its own try, so a failure closing the body still lets the file stream
            // close.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }
}
