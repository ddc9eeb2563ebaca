/*
 * Lists the domains of the chosen category, taken from a TracePingViewModel created lazily through
 * IpsViewModelProvider. The list is built in onActivityCreated once the view exists. A tap on a
 * domain goes to IpsDomainSelectHandler with this fragment. A back press pops this fragment and
 * reports the event as handled.
 */
package com.tencent.mocmna.diagnose.trace

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.mna.MnaBaseFragment
import unnamed.R

class IpsFragment:MnaBaseFragment() {
    val tracePingViewModel :TracePingViewModel by lazy(IpsViewModelProvider(this))

    companion object {
        @JvmStatic
        fun newInstance() = IpsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ips, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
      setupIpList()
    }

    /**
     * Returning true marks the back press as consumed once pop() has been called.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

    private fun setupIpList() {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_ips)
        val context = recyclerView.context!!
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // The reference is taken once here and given to the adapter as its data.
        val data = tracePingViewModel.domainsForSelectedCategory
        recyclerView.adapter = DomainInfoAdapter(context, data,
            IpsDomainSelectHandler(this)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
