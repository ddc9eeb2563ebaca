package com.tencent.mocmna.diagnose.router

import com.tencent.mna.lib.devices.WifiManagerWrapper

/**
 * Starts a Wi-Fi scan and reposts itself on the view model's handler, so scans repeat every 50000
 * ms.
 */
class WifiScanRunnable internal constructor(private val viewModel: RouterViewModel) : Runnable {
    override fun run() {
        WifiManagerWrapper.getInstance().startScan()
        RouterViewModel.getHandler(viewModel).postDelayed(this, 50000L)
    }
}
