package com.tencent.mocmna.base.card;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.ajguan.library.LoadModel;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.lib.ui.recycleview.MyEasyRefreshLayout;

import java.util.List;

/**
 * A screen showing a list of cards under a title bar: the card types come from getCardList(), the
 * cards from getDataLiveData(), which is reset and fetched when the screen opens; pull to refresh
 * does the same, and the list's end loads more.
 */
public abstract class MnaBaseListActivity extends MnaBaseActivityWithAD {

    public CardListDataSource mDataLiveData;

    private LinearLayout listHeader;

    private CardAdapter adapter;

    public abstract CardListDataSource getDataLiveData();

    /** The card types (layout ids) the list can show. */
    public abstract List<Integer> getCardList();

    public abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mna_base_list_activity);
        initToolbar(getTitleText());
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new ActivityBackClickListener(this));
        }
        mDataLiveData = new ActivityDataLiveDataProvider(this).invoke();
        listHeader = new ActivityLinearLayoutFactory(this).invoke();
        RecyclerView recyclerView = findViewById(R.id.mna_base_info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActivityCardAdapterFactory(this).invoke();
        MyEasyRefreshLayout refreshLayout = findViewById(R.id.mna_base_list_refresh);
        refreshLayout.addEasyEvent(new ActivityRefreshListener(this));
        mDataLiveData.observe(new ActivityLifecycleOwner(new LifecycleReference(this)), new ActivityDataObserver(this));
        mDataLiveData.resetData();
        mDataLiveData.fetchData();
    }

    public LinearLayout getListHeader() {
        return listHeader;
    }

    /** Replaces the cards on screen with the given items, on the main thread. */
    public void updateData(List<CardItem> list) {
        runOnUiThread(new ActivityCardListUpdater(adapter, this, list));
        // The page asked for has come: end the load-more footer, and offer no more at the end.
        MyEasyRefreshLayout refreshLayout = findViewById(R.id.mna_base_list_refresh);
        refreshLayout.closeLoadView();
        refreshLayout.setLoadMoreModel(mDataLiveData.canLoadMore() ? LoadModel.COMMON_MODEL : LoadModel.NONE);
    }
}
