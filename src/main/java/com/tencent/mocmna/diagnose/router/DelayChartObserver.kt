/*
 * Adds the delay of each non-null ping sample, converted to a float, to the router speed bar
 * chart, labelled by the sample's IP.
 */
package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.Observer
import com.tencent.mocmna.diagnose.ResultBarChart
import unnamed.R

internal class DelayChartObserver (private val fragment: RouterDiagnoseFragment) : Observer<PingInfo> {
    override fun onChanged(info: PingInfo?) {
        val pingInfo = info ?: return
        // The !! throws if the fragment has no view when a sample arrives.
        fragment.view!!
            .findViewById<ResultBarChart>(R.id.bar_chart_router_speed_test)
            .addDelay(pingInfo.ip, pingInfo.delayMills.toFloat())
    }
}
