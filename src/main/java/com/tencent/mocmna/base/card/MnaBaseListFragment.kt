package com.tencent.mocmna.base.card

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ajguan.library.LoadModel
import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.lib.ui.recycleview.MyEasyRefreshLayout

/**
 * A fragment showing a list of cards, fed in one of two ways: by the live data of getAdapter()
 * (card types from getCardIds()), loaded when the view is created; or by dataSource(), an
 * CardListDataSource (card types from cardTypes()), reset and fetched when the view is created,
 * refreshed by a pull and paged at the list's end.
 */
abstract class MnaBaseListFragment : MnaBaseFragment() {

    private var listAdapter: CardAdapter? = null

    /** The data source whose values are the cards shown; null when dataSource() feeds the list. */
    open fun getAdapter(): CardLiveData<CardItem>? = null

    /** The card types (layout ids) the list can show. */
    open fun getCardIds(): List<Int> = cardTypes()

    open fun cardTypes(): MutableList<Int> = mutableListOf()

    /** The paged data source of the list, when getAdapter() has none. */
    open fun dataSource(): CardListDataSource? = null

    fun getDataLiveData(): CardListDataSource = dataSource()!!

    val mDataLiveData: CardListDataSource by lazy(FragmentDataLiveDataProvider(this))

    val cardList: List<Int> by lazy { getCardIds() }

    val listHeader: LinearLayout by lazy(FragmentLinearLayoutFactory(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mna_base_list, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.mna_base_info_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val source = getAdapter() ?: return view
        // Cards fed by getAdapter() are not pulled to refresh.
        view.findViewById<View>(R.id.mna_base_list_refresh).isEnabled = false
        val ids = getCardIds()
        listAdapter = object : CardAdapter(context, mutableListOf<CardItem>()) {
            init {
                ids.forEach { addCard(it) }
            }
        }
        recyclerView.adapter = listAdapter
        source.observe(this, Observer<List<CardItem>> { list -> list?.let { updateData(it) } })
        source.loadData()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getAdapter() != null || dataSource() == null) {
            return
        }
        listAdapter = FragmentCardAdapterFactory(this).invoke()
        view.findViewById<MyEasyRefreshLayout>(R.id.mna_base_list_refresh).addEasyEvent(FragmentRefreshListener(this))
        mDataLiveData.observe(FragmentLifecycleOwner(FragmentLifecycleProvider(this)), FragmentDataObserver<List<CardItem>>(this))
        mDataLiveData.resetData()
        mDataLiveData.fetchData()
    }

    /** Replaces the cards on screen with the given items. */
    fun updateData(list: List<CardItem>) {
        val adapter = listAdapter ?: return
        if (getAdapter() != null) {
            adapter.setData(ArrayList(list))
        } else {
            FragmentCardListUpdater(adapter, this, list).run()
            view?.findViewById<MyEasyRefreshLayout>(R.id.mna_base_list_refresh)?.let {
                it.closeLoadView()
                it.setLoadMoreModel(if (mDataLiveData.canLoadMore()) LoadModel.COMMON_MODEL else LoadModel.NONE)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getAdapter()?.release()
    }
}
