/*
 * Pause callback set by startDownload, with the URL as tag and the selected app ID as extra. It
 * logs, forwards to the caller's listener, then reports an onPauseDownload event.
 */
package unnamed;

import com.downloader.OnPauseListener;
import com.tencent.mna.report.MnaReportHelper;

import unnamed.DownloadService.DownloadListener;

final class ReportingPauseListener implements OnPauseListener {

    final String tag;
    final DownloadListener listener;
    final String extra;

    ReportingPauseListener(String tag, DownloadListener listener, String extra) {
        this.tag = tag;
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public void onPause() {
        Logger.logWarn("[DownloadService] download for " + tag + " onPauseDownload");
        listener.onPause();
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "onPauseDownload", "1", "-1000", extra, "-1000", "-1000", "-1000");
    }

}
