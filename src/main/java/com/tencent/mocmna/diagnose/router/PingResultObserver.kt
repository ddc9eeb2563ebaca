/*
 * For each non-null ping result, asks the view model for a summary and shows it as the conclusion,
 * then passes the result to the fragment's speed handling and reports the test.
 */
package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.Observer
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.utils.network.PingResult

internal class PingResultObserver (private val fragment: RouterDiagnoseFragment) : Observer<PingResult> {
    override fun onChanged(result: PingResult?) {
        val pingResult = result ?: return
        val summary = RouterDiagnoseFragment.peekRouterViewModel(fragment).buildPingSummary(pingResult)
        // A null summary only skips the conclusion; speed handling and reporting still run.
        if (summary != null) {
            RouterDiagnoseFragment.showConclusion(fragment, summary)
        }
        RouterDiagnoseFragment.handleSpeedResult(fragment, pingResult)
        MnaReportHelper.reportRightInfo("router", "rout_test", "0", "")
    }
}
