/*
 * Handles the ping button by reading the host from the trace input field and rejecting empty or
 * disallowed input with a toast. Otherwise it resolves the endpoint, starts an async lookup and a
 * ping on it, records the ping action and opens the result screen.
 */
package com.tencent.mocmna.diagnose.trace

import android.view.View
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.lib.utils.device.DisplayUtil
import com.tencent.mna.user.right.RightListViewModel
import com.tencent.vpn.ui.DropEditText
import unnamed.R

class PingButtonClickListener(private val fragment: IpCategoriesFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DisplayUtil.hideSoftInput(fragment.requireActivity())
        val host =
                (fragment.requireView().findViewById<DropEditText>(R.id.et_trace_ip).text?.toString()
                        ?: "")
        if (host.isEmpty()) {
            ToastUtil.showShort(fragment.activity, "请先输入要Ping的地址")
            return
        }
        if (!fragment.tracePingViewModel.isHostAllowed(host)) {
            ToastUtil.showShort(fragment.activity, "输入地址不合法")
            return
        }
        // The resolved address, not the typed text, feeds both the lookup and the ping.
        val address = fragment.tracePingViewModel.resolveEndpointAddress(host)
        fragment.tracePingViewModel.resolveHostAsync(address)
        fragment.tracePingViewModel.pingHost(address)
        RightListViewModel.useRightAction("ping")
        fragment.start(PingResultFragment.newInstance())
    }
}
