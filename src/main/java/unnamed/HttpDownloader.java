/*
 * Starts asynchronous OkHttp GET downloads, passing each response to DownloadResponseCallback with
 * this downloader, the URL and the save path. cancel2 cancels the latest call.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpDownloader {

    private final OkHttpClient client = new OkHttpClient();
    private Request request;
    private Call call;

    /**
     * 下载
     */
    public void download(String url,String savePath) {
        request = new Request.Builder()
                .url(url)
                .build();
        // Each download overwrites call, so cancel2 reaches only the most recent request.
        call = client.newCall(request);
        call.enqueue(new DownloadResponseCallback(this, url, savePath));
    }

    // 取消请求
    public void cancel2() {
        if (call != null) {
            call.cancel();
        }
    }
}
