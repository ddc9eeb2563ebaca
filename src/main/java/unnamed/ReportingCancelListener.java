/*
 * Cancel callback set by startDownload, with the URL as tag and the selected app ID as extra. It
 * logs, forwards to the caller's listener, then reports an onCancelDownload event.
 */
package unnamed;

import com.downloader.OnCancelListener;
import com.tencent.mna.report.MnaReportHelper;

import unnamed.DownloadService.DownloadListener;

final class ReportingCancelListener implements OnCancelListener {

    final String tag;
    final DownloadListener listener;

    final String extra;
    ReportingCancelListener(String tag, DownloadListener listener,String extra) {
        this.tag = tag;
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public void onCancel() {
        Logger.logWarn("[DownloadService] download for " + tag + " onCancelDownload");
        listener.onCancel();
        // The listener runs before the report, so an exception thrown by the listener skips the
        // report.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "onCancelDownload", "1", "-1000", extra, "-1000", "-1000", "-1000");
    }

}
