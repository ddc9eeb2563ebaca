/*
 * Progress callback installed when DownloadService rewires a live request on restart. It passes
 * total and current byte counts straight to DownloadListener.onProgress.
 */
package unnamed;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

import unnamed.DownloadService.DownloadListener;

final class ProgressListener implements OnProgressListener {

    final DownloadListener listener;

    ProgressListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(Progress progress) {
        listener.onProgress(progress.totalBytes, progress.currentBytes);
    }

}
