/*
 * LiveData observer that writes an IpLocationInfo's IP and formatted timestamp into the fragment's
 * view and reports the IP; null values are ignored.
 */
package com.tencent.mocmna.diagnose.trace

import android.arch.lifecycle.Observer
import android.widget.TextView
import com.tencent.mna.report.MnaReportHelper
import java.util.Date
import unnamed.R

class PingIpTimeObserver<T>(private val fragment: PingResultFragment) : Observer<T> {

    override fun onChanged(info: T?) {
        // Values must be IpLocationInfo at runtime; any other type makes this cast throw
        // ClassCastException.
        showPingInfo(info as IpLocationInfo?)
    }

    fun showPingInfo(info: IpLocationInfo?) {
        if (null != info) {
            fragment.requireView().findViewById<TextView>(R.id.tv_ip).text = info.ip
            fragment.requireView().findViewById<TextView>(R.id.tv_time).text =
                fragment.timeFormat.format(Date(info.timeMills))
            MnaReportHelper.reportRightInfo("trace", "ping", "0", info.ip)
        }
    }
}
