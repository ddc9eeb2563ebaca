/*
 * Observes the IP list and pushes each non-null list into the deletable adapter. The first
 * non-empty list's first entry is also copied into the trace input field, and only once, because
 * the shared boolean ref records that this has happened.
 */
package com.tencent.mocmna.diagnose.trace

import android.arch.lifecycle.Observer
import com.tencent.vpn.ui.DeletableAdapter
import com.tencent.vpn.ui.DropEditText
import kotlin.jvm.internal.Ref
import unnamed.R

class CategoriesObserver(private val fragment: IpCategoriesFragment, private val flag: Ref.BooleanRef, private val adapter: DeletableAdapter<String>) : Observer<List<String>> {
    override fun onChanged(ips: List<String>?) {
        updateIps(ips)

    }

    fun updateIps(ips: List<String>?) {
        // A null list is ignored, leaving the adapter and the field unchanged.
        if (ips == null) {
            return
        }
        // only the first non-empty list fills the input field
        if (!flag.element) {
            if (ips.isNotEmpty()) {
                fragment.requireView().findViewById<DropEditText>(R.id.et_trace_ip)
                        .setText(ips[0])
                flag.element = true
            }
        }
        adapter.setItems(ips)
    }

}
