/*
 * Start-or-resume callback set by startDownload, with the URL as tag and the selected app ID as
 * extra. It logs, forwards to the caller's listener, then reports an onStartOrResume event on each
 * start or resume.
 */
package unnamed;

import com.downloader.OnStartOrResumeListener;
import com.tencent.mna.report.MnaReportHelper;

import unnamed.DownloadService.DownloadListener;

final class ReportingStartListener implements OnStartOrResumeListener {

    final String tag;
    final DownloadListener listener;
    final String extra;
    ReportingStartListener(String tag, DownloadListener listener, String extra) {
        this.tag = tag;
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public void onStartOrResume() {
        Logger.logWarn("[DownloadService] download for " + tag + " onStartOrResume");
        listener.onStartOrResume();
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "onStartOrResume", "1", "-1000", extra, "-1000", "-1000", "-1000");
    }

}
