/*
 * Completion and error callback passed to start by startDownload, with the URL as tag and the
 * selected app ID as extra. Each event logs, forwards to the caller's listener, then reports. The
 * last report argument is "0" on completion and "1" on error.
 */
package unnamed;

import com.downloader.OnDownloadListener;
import com.tencent.mna.report.MnaReportHelper;

import unnamed.DownloadService.DownloadListener;

final class ReportingDownloadListener implements OnDownloadListener {

    final String tag;
    final DownloadListener listener;

    final String extra;

    ReportingDownloadListener(String tag, DownloadListener listener, String extra) {
        this.tag = tag;
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public void onDownloadComplete() {
        Logger.logWarn("[DownloadService] download for " + tag + " onDownloadComplete");
        listener.onComplete();
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "onDownloadComplete", "1", "-1000",extra, "-1000", "-1000","0");

    }

    @Override
    public void onError(com.downloader.Error error) {
        // The library's Error is only logged. The caller's onError receives no details.
        Logger.logWarn("[DownloadService] download for " + tag + " onError: " + error);
        listener.onError();
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "onDownloadError", "1", "-1000",extra, "-1000", "-1000","1");

    }

}
