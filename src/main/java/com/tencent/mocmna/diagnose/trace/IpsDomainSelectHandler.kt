/*
 * When a DomainInfo is selected, starts resolving and pinging its domain in the fragment's
 * TracePingViewModel, then opens a new PingResultFragment.
 */
package com.tencent.mocmna.diagnose.trace

internal class IpsDomainSelectHandler(private val fragment: IpsFragment) : (DomainInfo) -> Unit {

    override operator fun invoke(domainInfo: DomainInfo) {
        onDomainSelected(domainInfo)
    }

    fun onDomainSelected(domainInfo: DomainInfo) {
        fragment.tracePingViewModel.resolveHostAsync(domainInfo.domain)
        fragment.tracePingViewModel.pingHost(domainInfo.domain)
        fragment.start(PingResultFragment.newInstance())
    }
}
