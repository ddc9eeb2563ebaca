/*
 * Shows ping results by observing two TracePingViewModel streams, location info and the current
 * host, each through an observer that receives this fragment. The view model comes lazily from
 * ViewModelGetter. timeFormat renders a 12-hour clock with AM/PM, so 14:05 shows as 02:05 PM.
 */
package com.tencent.mocmna.diagnose.trace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.mna.MnaBaseFragment
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.R

class PingResultFragment:MnaBaseFragment() {
    val timeFormat = SimpleDateFormat("hh:mm a", Locale.US)

    private val tracePingViewModel :TracePingViewModel by lazy(ViewModelGetter(this))

    companion object {
        @JvmStatic
        fun newInstance() = PingResultFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ping_result, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These observers are bound to the fragment itself rather than its view lifecycle, so they
        // remain registered until the fragment is destroyed.
        tracePingViewModel.locationInfoData.observe(
            this,
            PingIpTimeObserver(this)
        )
        tracePingViewModel.currentHostData.observe(
            this,
            PingResultObserver(this)
        )
    }

    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
