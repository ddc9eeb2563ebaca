/*
 * Progress callback set by startDownload. It passes the library's total and current byte counts to
 * DownloadListener.onProgress unchanged, in that order.
 */
package unnamed;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

import unnamed.DownloadService.DownloadListener;

final class ProgressForwarder implements OnProgressListener {

    final DownloadListener listener;

    ProgressForwarder(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(Progress progress) {
        listener.onProgress(progress.totalBytes, progress.currentBytes);
    }

}
