/*
 * Shows a list of CardItem objects in a four-column grid inside a pull-to-refresh layout. The
 * adapter is built lazily on first access, which happens in setupRecyclerView during
 * onViewCreated, and it is bound to the RecyclerView at that point. updateData swaps the adapter's
 * contents on the RecyclerView's message queue, a pull to refresh finishes at once, and load-more
 * is switched off.
 */
package com.tencent.mocmna.applist

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.lib.ui.recycleview.MyEasyRefreshLayout
import com.tencent.mna.lib.ui.utils.ViewUtils
import com.tencent.mocmna.base.applist.AppListSectionAdapter
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.framework.MnaContext
import kotlin.jvm.JvmStatic
import unnamed.GenericCardData

class AppListFragment : MnaBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): AppListFragment {
            // Arguments start as an empty Bundle, and nothing in this class reads them.
            val args = Bundle()
            val fragment = AppListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * requireView throws until the view exists, so first access must come after onCreateView; the
     * adapter starts on an empty list that updateData later fills in place.
     */
    private val adapterLazy by lazy {
        val data = ArrayList<CardItem>()

        AppListSectionAdapter(context, data).apply {
            this.setHeaderFooterEnabled(true, false)
            bindToRecyclerView(requireView().findViewById(R.id.info_list))
            // Taps on GenericCardData items only call MnaContext.showWaiting, and other item types
            // are ignored.
            this.setOnItemClickListener { adapter, _, position ->
                val item = adapter?.getItem(position)
                if (item is GenericCardData) {
                    MnaContext.showWaiting()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val gridLayoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.info_list).apply {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
            adapter = adapterLazy
            isFocusableInTouchMode = false
            addItemDecoration(object :           RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Adds a 20dp gap above every grid cell, converted to pixels, with no offset
                    // on the other sides.
                    outRect.set(0, ViewUtils.dip2px(this@apply.context!!, 20f).toInt(), 0, 0)
                }
            })
        }

        // 隐藏loadMore View
        requireView().findViewById<MyEasyRefreshLayout>(R.id.refreshLayout).let {
            it.setLoadMoreModel(LoadModel.NONE)
            it.addEasyEvent(object : EasyRefreshLayout.EasyEvent {
                // A pull completes immediately without reloading anything.
                override fun onRefreshing() {
                    requireView().findViewById<MyEasyRefreshLayout>(R.id.refreshLayout).refreshComplete()
                }

                override fun onLoadMore() {
                }

            })
        }
    }

    fun updateData(data: List<CardItem>) {
        adapterLazy?.let { adapter ->
            requireView().findViewById<RecyclerView>(R.id.info_list).post {
                // Editing adapter.data in place keeps the same list the adapter holds; clearing
                // first means that 5 old cards followed by 3 new ones leave exactly 3.
                var oldData = adapter.data
                oldData.clear()
                oldData.addAll(data)
                adapter.notifyDataSetChanged()
            }
            // These run at once, before the posted swap above.
            requireView().findViewById<MyEasyRefreshLayout>(R.id.refreshLayout).closeLoadView()
            adapter.setEnableLoadMore(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
