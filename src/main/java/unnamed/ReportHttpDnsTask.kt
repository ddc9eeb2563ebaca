package unnamed

import android.content.Context
import com.tencent.mna.api.tools.MnaDns
import com.tencent.mna.report.MnaReportHelper

/**
 * For an app that uses HttpDns, resolves its game address (a domain) and reports what it resolves to.
 */
class ReportHttpDnsTask(private val context: Context, private val appInfo: AccAppInfo) : Runnable {

    override fun run() {
        if (!appInfo.useHttpDns) {
            return
        }
        val domain = appInfo.gameIp
        if (domain.isNullOrEmpty() || domain.matches(Regex("[0-9.]+"))) {
            return
        }
        val ip = MnaDns.getDomainFirstIpWithNetId(domain, appInfo.appId, 0)
        Logger.logWarn("ReportHttpDnsTask ${appInfo.appId} $domain -> $ip")
        MnaReportHelper.reportGameDomain(appInfo.appId, "", System.currentTimeMillis().toString(), domain, ip, "")
    }
}
