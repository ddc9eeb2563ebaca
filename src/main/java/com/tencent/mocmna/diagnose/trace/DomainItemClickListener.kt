/*
 * Forwards a row click to the adapter's onIpInfoSelect callback with the entry bound to that row.
 */
package com.tencent.mocmna.diagnose.trace

import android.view.View

internal class DomainItemClickListener(private val adapter: DomainInfoAdapter, private val info: DomainInfo) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onIpInfoSelect(info)
    }
}
