/*
 * Shows the user's gold transaction bill as a paged list. A view model scoped to the activity
 * holds a LiveData of ProfileState. The fragment first renders any cached state, then observes the
 * LiveData and sends a request built from the current state's paging values. The response callback
 * is given that same LiveData, and the load-more listener sends the request again. Every state
 * that arrives replaces the adapter's whole list.
 */
package com.tencent.mocmna.base.profile

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.lib.ui.recycleview.RecyclerViewItemActiveHelper
import com.tencent.mna.lib.ui.recycleview.SafeLinearLayoutManager
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.user.api.UserNetWorkApi
import com.tencent.mocmna.base.profile.api.ProfileApiHolder
import com.tencent.mocmna.base.profile.data.GoldBillViewModel
import com.tencent.mocmna.base.profile.data.ProfileState
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.login.LoginManager
import okhttp3.MediaType
import okhttp3.RequestBody
import unnamed.Logger
import unnamed.R

/**
 * 金币账单页面
 */
class GoldBillFragment : MnaBaseFragment() {

    // ViewModel
    private val mGoldBillViewModel: GoldBillViewModel by lazy {
        // Scoped to the host activity, so the bill state survives recreation of this fragment; the
        // host must be a FragmentActivity or the cast throws.
        ViewModelProviders.of(context as FragmentActivity).get(GoldBillViewModel::class.java)
    }

    // 列表适配器
    private val mAdapter: ProfileCardAdapter by lazy {
        // Built lazily because it needs requireView(); its first access in setupRecyclerView
        // happens after the view exists.
        ProfileCardAdapter(context, arrayListOf<com.tencent.mocmna.base.card.CardItem>()).apply {
            setFirstOnly(false)
            // 设置空视图
            setEmptyView(LayoutInflater.from(this@GoldBillFragment.context).inflate(R.layout.fragment_gold_bill_empty, null, false))
            bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.gold_bill_list))

            // 设置上拉刷新监听
            setOnLoadMoreListener({ reloadFromFragment() }, requireView().findViewById<RecyclerView>(R.id.gold_bill_list))
            openLoadAnimation()
        }
    }

    // 发送请求
    private fun sendGoldBillRequest() {

        val loginRet = LoginManager.loginRet
        // 生成request json
        val requestBody = UserNetWorkApi.getRequestNeedPagesParaString(loginRet, "getGoldBill",
            mGoldBillViewModel.getGoldBillList().value?.text ?: "",
            mGoldBillViewModel.getGoldBillList().value?.count ?: 0)
        Logger.logWarn("getGoldBill requstBody:$requestBody")
        // A blank body sends nothing; it logs and shows a toast, and the loading state is left as
        // it is.
        if (!TextUtils.isEmpty(requestBody)) {
            val request = RequestBody.create(MediaType.parse("application/json"), requestBody)

            val apiService = ProfileApiHolder.apiService
            apiService.getGoldBill(request).enqueue(GoldBillViewModel.GoldBillCallback(mGoldBillViewModel.getGoldBillList()))
        } else {
            Logger.logFatal("para error")
            ToastUtil.showLong(MnaContext.applicationContext, "请求参数错误，请检查后重试")
        }
    }

    /**
     * Both callbacks only call the base behavior, so the helper adds no item-specific work here.
     */
    private val recyclerViewItemActiveHelper: RecyclerViewItemActiveHelper by lazy {
        RecyclerViewItemActiveHelper(
            requireView().findViewById<RecyclerView>(R.id.gold_bill_list),
            object : RecyclerViewItemActiveHelper.ActiveCallback() {
                override fun onActive(recyclerView: RecyclerView, position: Int) {
                    super.onActive(recyclerView, position)
                }

                override fun onDeactive(recyclerView: RecyclerView, position: Int) {
                    super.onDeactive(recyclerView, position)
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gold_bill, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run in onViewCreated, since the lazy members call requireView().
        setupRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        val llm = SafeLinearLayoutManager(context)
        llm.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.gold_bill_list).apply {
            layoutManager = llm
            setHasFixedSize(true)
            addOnScrollListener(recyclerViewItemActiveHelper)
            adapter = mAdapter
        }
        // 先用历史数据刷新页面
        mGoldBillViewModel.getGoldBillList().value?.let {
            mAdapter.renderBill(it)
        }

        Logger.logWarn("goldBillView:$mGoldBillViewModel")
        // 监听变化
        mGoldBillViewModel.getGoldBillList().observe(viewLifecycleOwner, Observer<ProfileState> { result ->
            // 通知数据变化
            result?.let {
                mAdapter.applyBillData(it)
            }
        })
        // Always requests fresh data once the list is set up.
        reloadFromFragment()
    }


    // 渲染账单界面
    private fun ProfileCardAdapter.renderBill(currentState: ProfileState) {
        val newList = this.getData()
        // The backing list is cleared and refilled in place, so the adapter shows exactly
        // currentState.items and never appends to earlier rows.
        newList.clear()
        val list = currentState.items
        newList.addAll(list)
        // The backing list has already changed, so notifyDataSetChanged runs right away.
        this@renderBill.notifyDataSetChanged()
        // With more pages, the load-more footer is reset for the next page; otherwise it switches
        // to its end state, and load-more is disabled to match.
        if (currentState.hasMore) {
            this@renderBill.loadMoreComplete()
        } else {
            this@renderBill.loadMoreEnd()
        }
        this@renderBill.setEnableLoadMore(currentState.hasMore)
    }

    // 应用账单数据
    private fun ProfileCardAdapter.applyBillData(currentState: ProfileState) {

        renderBill(currentState)
    }

    // 加载
    private fun reloadFromFragment() {
        sendGoldBillRequest()
    }

    private fun resetAndRequest() {
        // resetGoldBill runs first, so the request is built from whatever state it leaves.
        mGoldBillViewModel.resetGoldBill()

        sendGoldBillRequest()
    }

    /**
     * Takes no arguments; all state comes from the activity-scoped view model.
     */
    companion object {
        @JvmStatic
        fun newInstance() = GoldBillFragment()
    }
}
