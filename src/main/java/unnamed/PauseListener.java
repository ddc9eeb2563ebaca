/*
 * Pause callback installed when DownloadService rewires a live request on restart. It logs the
 * request's URL and forwards to the caller's listener without reporting.
 */
package unnamed;

import com.downloader.OnPauseListener;
import com.downloader.request.DownloadRequest;

import unnamed.DownloadService.DownloadListener;

final class PauseListener implements OnPauseListener {

    final DownloadRequest request;
    final DownloadListener listener;

    PauseListener(DownloadRequest request, DownloadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onPause() {
        Logger.logWarn("[DownloadService] download for " + request.getUrl() + " onPauseDownload");
        listener.onPause();
    }

}
