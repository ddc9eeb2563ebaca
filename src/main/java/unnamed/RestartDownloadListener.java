/*
 * Completion and error callback written into the live request's private field by DownloadService
 * on restart. Both events log the request's URL and forward to the caller's listener without
 * reporting.
 */
package unnamed;

import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;

import unnamed.DownloadService.DownloadListener;

final class RestartDownloadListener implements OnDownloadListener {

    final DownloadRequest request;
    final DownloadListener listener;

    RestartDownloadListener(DownloadRequest request, DownloadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onDownloadComplete() {
        Logger.logWarn("[DownloadService] download for " + request.getUrl() + " onDownloadComplete");
        listener.onComplete();
    }

    @Override
    public void onError(com.downloader.Error error) {
        // The library's Error is neither logged nor passed on.
        Logger.logWarn("[DownloadService] download for " + request.getUrl() + " onError");
        listener.onError();
    }

}
