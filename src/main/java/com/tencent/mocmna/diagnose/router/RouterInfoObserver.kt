package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.Observer

internal class RouterInfoObserver (private val fragment: RouterDiagnoseFragment) : Observer<RouterInfo> {
    override fun onChanged(routerInfo: RouterInfo?) {
        // A null routerInfo means the collector found no Wi-Fi, so only the not-Wi-Fi state is shown.
        if (routerInfo == null) {
            RouterDiagnoseFragment.showNotWifiState(fragment)
            return
        }

        // The signal conclusion refreshes only during a speed test.
        if (RouterDiagnoseFragment.isSpeedTesting(fragment)) {
            val conclusion = RouterDiagnoseFragment.peekRouterViewModel(fragment).buildConclusion(routerInfo)
            RouterDiagnoseFragment.showSignalState(fragment, conclusion)
        }

        RouterDiagnoseFragment.showRouterInfo(fragment, routerInfo)
    }
}
