/*
 * Shows a vertical list of video cards from an activity-scoped view model, and plays one video at
 * a time inline in the shared ListPlayer singleton. List data flows from the view model's LiveData
 * into applyVideoList, which fills VideoCardAdapter and sets the refresh layout's load-more mode.
 * A tap on a card's play button comes back through the adapter's play listener into startVideo,
 * which moves the player into that card. Because the player is shared, playId and playState record
 * which playback belongs to this fragment, and setUserVisibleHint uses them to pause on hide and
 * to resume or clear the card on show. The callback must be set before the view model is first
 * read, since its list name chooses the view model key.
 */
package com.tencent.mocmna.base.video.fragment

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.player.VideoPlayer
import com.kk.taurus.playerbase.render.AspectRatio
import com.tencent.mna.MnaBaseFragment
import com.tencent.mna.lib.ui.dialog.LoadingDialog
import com.tencent.mna.lib.ui.recycleview.MyEasyRefreshLayout
import com.tencent.mna.lib.ui.recycleview.RecyclerViewItemActiveHelper
import com.tencent.mna.lib.ui.recycleview.SafeLinearLayoutManager
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.unicom.UnicomOrderManager
import com.tencent.mna.video.ListPlayer
import com.tencent.mna.video.api.action.VideoActionManager
import unnamed.R
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel
import com.tencent.mocmna.base.video.data.VideoListResult

import java.util.regex.Pattern

import unnamed.Logger
import com.tencent.mna.utils.network.NetworkUtil
import com.kk.taurus.playerbase.entity.DataSource as PlaySource
import unnamed.TabConfig
import unnamed.VideoInfo
import unnamed.VideoViewHolder

class VideoListFragment : MnaBaseFragment() {
    /**
     * Implemented by the host. The list id feeds the TabConfig checks, the list name keys the view
     * model, and the two request methods handle play taps and page loads.
     */
    interface FragmentCallback {
        fun onPlayRequested()
        fun onLoadMore()
        fun getListId(): Int
        fun getListName(): String
    }

    internal val loadingHelper: LoadingDialog by lazy {
        LoadingDialog(activity)
    }

    private val mHeadView: LinearLayout by lazy {
        LinearLayout(activity)
    }

    /**
     * Ignores every event. It is only added to the shared player while this fragment is visible
     * and is removed on hide.
     */
    private val mOnPlayerEventListener: OnPlayerEventListener by lazy {
        OnPlayerEventListener { _, _ -> }
    }

    internal val mAdapter: VideoCardAdapter by lazy {
        // Starts empty. Each call to applyVideoList replaces its data.
        VideoCardAdapter(activity, arrayListOf<Any>())
    }

    /**
     * Scoped to the activity and keyed by the listener's list name ("" without a listener), so
     * everything in the activity that asks for the same key shares this video list and loading
     * state.
     */
    internal val mVideoInfoViewModel: VideoListInfoViewModel by lazy {
        ViewModelProviders.of(activity!!, ViewModelProvider.NewInstanceFactory()).get(listener?.getListName() ?: "", VideoListInfoViewModel::class.java)
    }

    internal val recyclerViewItemActiveHelper: RecyclerViewItemActiveHelper by lazy {
        ActiveHelperProvider(this).createActiveHelper()
    }

    internal var listener: FragmentCallback? = null

    /**
     * Adapter-relative index of the card last started, with header rows already subtracted by the
     * adapter.
     */
    internal var positionIndex: Int = 0
    /**
     * Play id the shared player reported right after this fragment's last play. If it differs from
     * ListPlayer.get().playId, another list has taken the player since.
     */
    private var playId: Long = 0
    /**
     * Player state saved when the fragment was hidden. It stays 0 until the first hide or after
     * resetList().
     */
    private var playState: Int = 0
    /**
     * Card whose container hosts the player. It is used to restore the play button and clear
     * player views on stop, hide and show.
     */
    internal var currentHolder: VideoViewHolder? = null

    /**
     * Read once in initViews, so it only takes effect if set before the view is created.
     */
    private var autoShowMore = true

    fun getHeadView(): LinearLayout {
        return mHeadView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Must be called before initViews first reads mVideoInfoViewModel. Otherwise the lazy key is
     * fixed as "" for the fragment's lifetime.
     */
    fun setListener(listener: FragmentCallback) {
        this.listener = listener
    }

    fun setAutoShowMore(autoShowMore: Boolean) {
        this.autoShowMore = autoShowMore
    }

    /**
     * Pauses whatever was playing and attaches the shared player to this holder. It then fills the
     * receiver group values the player's receivers read, picks the URL and starts playback.
     * playState is reset to 0 so that a completed state saved for an earlier video cannot keep the
     * next show from clearing views.
     */
    internal fun startVideo(holder: VideoViewHolder, data: VideoInfo, position: Int) {
        Logger.logWarn("VideoListFragment startVideo:" + position)
        Logger.logWarn("VideoListFragment startVideo:" + data)
        Logger.logWarn("VideoListFragment startVideo:" + holder)
        ListPlayer.get().pause()
        this.currentHolder = holder
        this.positionIndex = position
        ListPlayer.get().setReceiverConfigState(activity)
        ListPlayer.get().attachContainer(holder.playerContainer)
        ListPlayer.get().receiverGroup.getGroupValue().put("page_id", data.pageId)
        ListPlayer.get().receiverGroup.getGroupValue().put("position_list", position)
        ListPlayer.get().receiverGroup.getGroupValue().put("video_orientation", data.orientation)
        ListPlayer.get().receiverGroup.getGroupValue().put("show_pause", true)
        // KEY_SHOW_MORE_AFTER_COMPLETE and KEY_REPORT_INFO depend on the host's list id. With no
        // listener, TabConfig receives null.
        ListPlayer.get().receiverGroup.getGroupValue().put("KEY_SHOW_MORE_AFTER_COMPLETE", TabConfig.isFeaturedTab(listener?.getListId()))
        if (UnicomOrderManager.getInstance().isUnicomFreeFlowOrdered() || UnicomOrderManager.getInstance().isKingCardUser()) {
            ListPlayer.get().receiverGroup.getGroupValue().put("KEY_SHOW_PLAY_WITH_MOBILE", true)
        }
        ListPlayer.get().receiverGroup.getGroupValue().put("KEY_GAME_ID", data.gameId.toString())
        ListPlayer.get().receiverGroup.getGroupValue().put("KEY_VIDEO_ID", data.videoId.toString())
        // Written even when null, so a value left from an earlier video is overwritten here.
        ListPlayer.get().receiverGroup.getGroupValue().put("KEY_HERO_ID", data.heroId)
        ListPlayer.get().receiverGroup.getGroupValue().put("KEY_KOL_ID", data.kolId)
        ListPlayer.get().receiverGroup.getGroupValue().put("KEY_HERO_NAME", data.heroName)
        ListPlayer.get().receiverGroup.getGroupValue().put("KEY_KOL_NAME", data.kolName)
        ListPlayer.get().receiverGroup.getGroupValue().put("KEY_REPORT_INFO", TabConfig.isSupportedTab(listener?.getListId()))
        holder.findView<View>(R.id.video_play_pause)?.visibility = View.GONE
        holder.findView<View>(R.id.video_duration)?.visibility = View.GONE
        ListPlayer.get().seekTo(0)
        // The alternate URL is used only when the item's useAltUrl flag is set.
        val originVideoUrl = if (data.useAltUrl) data.altUrl else data.url
        val rl = PlaySource()
        val videoUrl = if (UnicomOrderManager.getInstance().isUnicomFreeFlowOrdered()
                && NetworkUtil.getNetworkType(context) > 1) {
            // 联通免流用户在移动网络下替换为免流视频域名
            Pattern.compile("^(http:\\/\\/|https:\\/\\/)")
                    .matcher(originVideoUrl)
                    .replaceFirst("http://media-proxy.example/")
        } else {
            originVideoUrl
        }
        rl.setUrl(videoUrl)
        rl.setTitle(data.title)
        Logger.logWarn(rl.toString())
        ListPlayer.get().play(rl)
        // Orientation 1 fills the height; every other value fills the width.
        ListPlayer.get().setAspectRatio(if (data.orientation == 1) AspectRatio.AspectRatio_FILL_HEIGHT else AspectRatio.AspectRatio_FILL_WIDTH)
        playId = ListPlayer.get().playId
        playState = 0
    }

    /**
     * Leaves currentHolder, playId and playState as they are, so a later show can still compare
     * play ids. resetList clears them.
     */
    internal fun stopVideo() {
        ListPlayer.get().stop()
        currentHolder?.let {
            it.findView<View>(R.id.video_play_pause)?.visibility = View.VISIBLE
            it.playerContainer.removeAllViews()
            it.playerContainer.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }

    /**
     * Any list already cached in the view model is applied at once, so a recreated view shows data
     * before the observer fires. The observer then delivers later changes.
     */
    private fun initViews() {
        val mLayoutManager = SafeLinearLayoutManager(context)
        mLayoutManager.orientation = SafeLinearLayoutManager.VERTICAL
        val infoList = view!!.findViewById<RecyclerView>(R.id.info_list)
        infoList.layoutManager = mLayoutManager
        infoList.setHasFixedSize(true)
        infoList.addOnScrollListener(recyclerViewItemActiveHelper)
        infoList.adapter = mAdapter
        infoList.isFocusableInTouchMode = false

        val videoList = mVideoInfoViewModel.getVideoList().value
        videoList?.let {
            applyVideoList(it)
        }
        Logger.logWarn("videoListFragment:VideoListFragment" + mVideoInfoViewModel)
        mVideoInfoViewModel.getVideoList().observe({this.lifecycle}, { videoListResult ->
            videoListResult?.let {
                applyVideoList(it)
            }
        })
        mVideoInfoViewModel.getLoading().observe({this.lifecycle}, {
            it?.run {
                if (it) {
                    loadingHelper.show()
                } else {
                    loadingHelper.dismiss()
                }
            }
        })
        // Asks the host for the first page as soon as the view exists.
        if (autoShowMore) {
            listener?.onLoadMore()
        }

        val refreshLayout = view!!.findViewById<MyEasyRefreshLayout>(R.id.refreshLayout)
        refreshLayout.addEasyEvent(object : EasyRefreshLayout.EasyEvent {
            // A load-more gesture does nothing if isForceLogin() is true. It shows the free-flow
            // dialog instead of loading when that dialog is due and the activity is attached.
            override fun onLoadMore() {
                if (isForceLogin()) {
                    return
                }
                if (UnicomOrderManager.getInstance().needToShowUnicomOrderDialog()
                        && activity != null) {
                    UnicomOrderManager.getInstance().showUnicomFreeFlowDialog(activity!!)
                    return
                }

                listener?.onLoadMore()
            }

            // Sets off a refresh in the view model; applyVideoList later reads and clears its
            // isRefreshing flag.
            override fun onRefreshing() {
                mVideoInfoViewModel.refresh()
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): VideoListFragment {
            val args = Bundle()
            val fragment = VideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * stopVideo runs first, while currentHolder is still set, so that card gets its play button
     * back. Clearing the recycled view pool discards cached holders, and the load-more mode is
     * re-enabled for the next list. View lookups are null-safe, so this can run when no view
     * exists.
     */
    fun resetList() {
        stopVideo()
        ListPlayer.get().reset()
        positionIndex = 0
        playId = 0
        playState = 0
        currentHolder = null
        mVideoInfoViewModel.clearVideoList()
        val recyclerView = view?.findViewById<RecyclerView>(R.id.info_list)
        if (recyclerView != null) {
            recyclerView.recycledViewPool?.clear()
        }
        val refreshLayout = view?.findViewById<MyEasyRefreshLayout>(R.id.refreshLayout)
        refreshLayout?.setLoadMoreModel(LoadModel.COMMON_MODEL)
    }

    /**
     * Only the adapter update is posted to the RecyclerView's queue. The empty-list stop and the
     * load-more settings below therefore run before the new data reaches the adapter. The play
     * listener is set again on each call, replacing the previous one.
     */
    internal fun applyVideoList(videoList: VideoListResult) {

        mAdapter.apply {
            view!!.findViewById<RecyclerView>(R.id.info_list).post {
                setOnPlayGlobalListener { holder, data, position ->
                    listener?.onPlayRequested()
                    startVideo(holder, data, position)
                }
                // Both branches set the same data; after a refresh the flag is also cleared.
                if (mVideoInfoViewModel.isRefreshing) {
                    setData(videoList.items.toCardData())
                    mVideoInfoViewModel.isRefreshing = false
                } else {
                    setData(videoList.items.toCardData())
                }
            }
        }
        // An empty result stops whatever is playing, since its card is going away.
        if (videoList.items.isEmpty()) {
            stopVideo()
        }
        view!!.findViewById<MyEasyRefreshLayout>(R.id.refreshLayout).closeLoadView()
        // For example, hasMore false sets the layout to NONE and also disables the adapter's
        // load-more row; true turns both back on.
        if (!videoList.hasMore) {
            view!!.findViewById<MyEasyRefreshLayout>(R.id.refreshLayout).setLoadMoreModel(LoadModel.NONE)
        } else {
            view!!.findViewById<MyEasyRefreshLayout>(R.id.refreshLayout).setLoadMoreModel(LoadModel.COMMON_MODEL)
        }
       mAdapter.setHasMore(videoList.hasMore)
    }

    /**
     * Called as the fragment becomes visible or hidden. On show it resumes this fragment's own
     * playback or resets its card; on hide it saves the player state. Player listener registration
     * follows visibility.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.logWarn("videoListFragment:setUserVisibleHint " + listener?.getListName() + " " + isVisibleToUser + " " + playId + " " + ListPlayer.get().playId);
        if (isVisibleToUser) {
            ListPlayer.get().addOnPlayerEventListener(mOnPlayerEventListener)
            // Resumes only if the shared player is still on this fragment's video and in playback,
            // and not paused.
            if (playId == ListPlayer.get().playId && ListPlayer.get().isInPlaybackState && ListPlayer.get().state != VideoPlayer.STATE_PAUSED) {
                ListPlayer.get().resume()
                currentHolder?.let {
                    it.findView<View>(R.id.video_play_pause)?.visibility = View.VISIBLE
                    it.getPlayerLayout().setBackgroundColor(Color.parseColor("#00000000"))
                }
                return
            } else {
                // Player views are cleared unless the saved state was playback complete and the
                // player still holds this fragment's play id.
                if (VideoPlayer.STATE_PLAYBACK_COMPLETE != playState || playId != ListPlayer.get().playId) {
                    currentHolder?.let {
                        it.findView<View>(R.id.video_play_pause)?.visibility = View.VISIBLE
                        it.getPlayerLayout().setBackgroundColor(Color.parseColor("#00000000"))
                        it.getPlayerLayout().removeAllViews()
                    }
                }

                // For the hidden tab, the list scrolls 550 pixels back toward its start 500 ms
                // after being shown.
                if (TabConfig.isHiddenTab(listener?.getListId())) {
                    val infoList = view!!.findViewById<RecyclerView>(R.id.info_list)
                    infoList.postDelayed({
                        infoList.scrollBy(0, -550)
                    }, 500)
                }
            }
            // Reached only when the resume branch did not run, because that branch returns early.
            MnaReportHelper.reportVideoClick(TabConfig.getTabPrefix(mVideoInfoViewModel.getAppId(), listener?.getListId() ?: 0) + "result", mVideoInfoViewModel.getAppId(), "", "", "0", "")
        } else {
            ListPlayer.get().removePlayerEventListener(mOnPlayerEventListener)
            // Once playback complete is saved it is kept. Otherwise the player is paused and its
            // resulting state is saved.
            if (VideoPlayer.STATE_PLAYBACK_COMPLETE == playState) {
                playState = VideoPlayer.STATE_PLAYBACK_COMPLETE
            } else if (VideoPlayer.STATE_PLAYBACK_COMPLETE == ListPlayer.get().state) {
                playState = VideoPlayer.STATE_PLAYBACK_COMPLETE
            } else {
                // The state is read after pausing. If that state is STATE_PAUSED, the resume check
                // on the next show fails and the card's player views are cleared instead.
                ListPlayer.get().pause()
                playState = ListPlayer.get().state
                currentHolder?.let {
                    it.findView<View>(R.id.video_play_pause)?.visibility = View.VISIBLE
                    it.getPlayerLayout().setBackgroundColor(Color.parseColor("#00000000"))
                }
            }

            // Runs on every hide, after the player state has been saved.
            VideoActionManager.doTask()
        }
    }

}
