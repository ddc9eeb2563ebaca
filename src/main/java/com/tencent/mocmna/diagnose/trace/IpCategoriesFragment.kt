/*
 * Shows a trace input field with a deletable suggestion dropdown and a list of domain categories.
 * Both are fed by a TracePingViewModel, created lazily through CategoriesViewModelProvider. Setup
 * runs in onActivityCreated after the view exists: it first wires the input, its adapter and the
 * trace button, then builds the category list. The endpoint-name LiveData is tied to the view
 * lifecycle. Deletions, button clicks and category choices go to helper objects that each receive
 * this fragment.
 */
package com.tencent.mocmna.diagnose.trace

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.tencent.mna.MnaBaseFragment
import com.tencent.vpn.ui.DeletableAdapter
import com.tencent.vpn.ui.DropEditText
import kotlin.jvm.internal.Ref
import unnamed.R

class IpCategoriesFragment:MnaBaseFragment() {
    val tracePingViewModel :TracePingViewModel by lazy(CategoriesViewModelProvider(this))

    companion object {
        @JvmStatic
        fun newInstance() = IpCategoriesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ip_categories, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupTraceInput()
        setupIpCategoryList()
    }

    /**
     * requireView throws when no view exists, so this must run only after onCreateView has
     * returned one, as onActivityCreated ensures.
     */
    private fun setupTraceInput() {
        requireView().findViewById<DropEditText>(R.id.et_trace_ip).clearFocus()

        // Starts with no entries, and the same instance is handed to the observer and to the input
        // field.
        val mAdapter = DeletableAdapter(requireContext(), emptyList<String>())
        // flag shared with the observer across updates
        val showHistory = Ref.BooleanRef()
        showHistory.element = false
        // Bound to this fragment's view lifecycle, so updates stop once the view is destroyed.
        tracePingViewModel.endPointNamesData.observe(
            viewLifecycleOwner,
            CategoriesObserver(this,showHistory,mAdapter)
        )
        mAdapter.setListener(IpCategoriesDeleteListener(this))
        requireView().findViewById<DropEditText>(R.id.et_trace_ip).setAdapter(mAdapter)
        requireView().findViewById<Button>(R.id.btn_trace).setOnClickListener(PingButtonClickListener(this))
    }

    private fun setupIpCategoryList() {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_ip_category)
        val context = recyclerView.context!!
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // The domainCategories reference is read once at setup and passed straight to the adapter.
        val data = tracePingViewModel.domainCategories
        recyclerView.adapter = CategoryAdapter(
            context,
            data,
            SelectCategoryAction(this)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
