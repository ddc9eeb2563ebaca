/*
 * Shows a five-column grid of video cards for one type and app id. newInstance stores both in the
 * arguments; onViewCreated reads them back, and setupList wires up the list, the ViewModel
 * observers and pull-to-refresh, then starts a load. The ViewModel is scoped to the activity and
 * keyed by type, so fragments of the same type share one instance and its cached cards. New card
 * lists arrive through CardListObserver and are applied by a posted AdapterUpdater, while
 * LoadingObserver drives the loading dialog.
 */
package com.tencent.mocmna.base.video.section

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ajguan.library.LoadModel
import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.lib.ui.dialog.LoadingDialog
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.video.data.VideoSelectInfoViewModel

import kotlinx.android.synthetic.main.fragment_video_section.*

import unnamed.R
import unnamed.Logger

class VideoSelectFragment : MnaBaseFragment() {
    /**
     * Keyed by type.toString(), so it must first be read after onViewCreated sets type, or it
     * binds to the ViewModel for the default type 1; the host context must be a FragmentActivity.
     */
    val mVideoInfoViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(type.toString(), VideoSelectInfoViewModel::class.java)
    }

    companion object Factory {
        private val typeKey = javaClass.name + ".type"


        @JvmStatic
        fun newInstance(appid: String, type: Int): VideoSelectFragment {
            val args = Bundle()
            args.putInt(typeKey, type)
            args.putString("appid", appid)
            val fragment = VideoSelectFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_section, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fallback of 1 applies only when arguments is null; a Bundle that lacks the key
        // yields 0 from getInt.
        type = arguments?.getInt(typeKey) ?: 1
        val appid = arguments?.getString("appid") ?: "APP_ID_PLACEHOLDER"

        setupList(appid)
    }

    internal val loadingHelper by lazy {
        LoadingDialog(activity).apply {
            setIsFullScreen(true)
            setCanCanceled(true)
        }
    }

    /**
     * Set from the arguments in onViewCreated; it picks both the ViewModel key and what
     * loadVideoSelectInfo is asked to load.
     */
    internal var type = 1

    private fun setupList(appid: String) {
        val layoutManager = GridLayoutManager(context, 5)
        info_list.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            adapter = mAdapter
            isFocusableInTouchMode = false
            addItemDecoration(TopSpaceDecoration(this))
        }

        // Shows cards already cached in a shared ViewModel right away, before the fresh load below
        // completes.
        if (mVideoInfoViewModel.getVideoSelectInfo().value != null) {
            updateList(mVideoInfoViewModel.getVideoSelectInfo().value!!)
        }

        mVideoInfoViewModel.setAppId(appid)
        Logger.logWarn("videoListFragment:VideoListFragment" + mVideoInfoViewModel.toString())

        // 监听数据变化
        mVideoInfoViewModel.getVideoSelectInfo().observe(viewLifecycleOwner, CardListObserver(this))
        mVideoInfoViewModel.getLoading().observe(viewLifecycleOwner, LoadingObserver(this))

        refreshLayout.apply {
            setLoadMoreModel(LoadModel.NONE)
            addEasyEvent(RefreshListener(this@VideoSelectFragment))
        }

        // Starts the first load; its results and loading state arrive through the observers
        // registered above.
        mVideoInfoViewModel.loadVideoSelectInfo(type)
    }

    /**
     * Built on first use in setupList and handed info_list through bindToRecyclerView, so it must
     * not be touched before the view exists.
     */
    private val mAdapter by lazy {
        SectionCardAdapter(context, ArrayList<CardItem>()).apply {
            setEmptyView(LayoutInflater.from(context).inflate(R.layout.fragment_video_list_empty, null, false))
            setHeaderFooterEnabled(true, false)
            bindToRecyclerView(info_list)
        }
    }

    /**
     * Posts the list swap to info_list's message queue so the adapter changes on a later pass
     * rather than inside the observer callback, then closes the refresh layout's load view and
     * turns off load-more.
     */
    internal fun updateList(list: List<CardItem>) {
        mAdapter?.run {
            info_list.post(
                    AdapterUpdater(this, this@VideoSelectFragment, list))
            refreshLayout.closeLoadView()
            setEnableLoadMore(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
