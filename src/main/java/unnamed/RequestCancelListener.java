/*
 * Cancel callback installed when DownloadService rewires a live request on restart. It logs the
 * request's URL and forwards to the caller's listener without reporting.
 */
package unnamed;

import com.downloader.OnCancelListener;
import com.downloader.request.DownloadRequest;

import unnamed.DownloadService.DownloadListener;

final class RequestCancelListener implements OnCancelListener {

    final DownloadRequest request;
    final DownloadListener listener;

    RequestCancelListener(DownloadRequest request, DownloadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        Logger.logWarn("[DownloadService] download for " + request.getUrl() + " onCancelDownload");
        listener.onCancel();
    }

}
