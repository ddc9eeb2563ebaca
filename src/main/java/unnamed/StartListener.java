/*
 * Start-or-resume callback installed when DownloadService rewires a live request on restart. It
 * logs the request's URL and forwards to the caller's listener without reporting.
 */
package unnamed;

import com.downloader.OnStartOrResumeListener;
import com.downloader.request.DownloadRequest;

import unnamed.DownloadService.DownloadListener;

final class StartListener implements OnStartOrResumeListener {

    final DownloadRequest request;
    final DownloadListener listener;

    StartListener(DownloadRequest request, DownloadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onStartOrResume() {
        Logger.logWarn("[DownloadService] download for " + request.getUrl() + " onStartOrResume");
        listener.onStartOrResume();
    }

}
