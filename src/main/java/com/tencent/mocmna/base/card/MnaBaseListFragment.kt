package com.tencent.mocmna.base.card

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.mna.MnaBaseFragment

/**
 * A fragment showing a list of cards: the card types come from getCardIds(), the items from the
 * live data of getAdapter(), loaded when the view is created.
 */
abstract class MnaBaseListFragment : MnaBaseFragment() {

    private var listAdapter: CardAdapter? = null

    /** The data source whose values are the cards shown. */
    abstract fun getAdapter(): CardLiveData<CardItem>

    /** The card types (layout ids) the list can show. */
    abstract fun getCardIds(): List<Int>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mna_base_list, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.mna_base_info_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val ids = getCardIds()
        listAdapter = object : CardAdapter(context, mutableListOf<CardItem>()) {
            init {
                ids.forEach { addCard(it) }
            }
        }
        recyclerView.adapter = listAdapter
        getAdapter().observe(this, Observer<List<CardItem>> { list -> list?.let { updateData(it) } })
        getAdapter().loadData()
        return view
    }

    /** Replaces the cards on screen with the given items. */
    fun updateData(list: List<CardItem>) {
        listAdapter?.setData(ArrayList(list))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getAdapter().release()
    }
}
